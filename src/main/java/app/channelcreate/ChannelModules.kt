package app.channelcreate

import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity

object ChannelModules {
    // Both flags false; the mask 3 marks them as left at their defaults
    val createChannelModule: tn.a_2 = jn.a_2.c(false, false, {
        // The same qualifier is passed with f, then added to e.
        val qualifier = vn.c_2(CreateChannelActivity::class)
        rm.l_2(qualifier, this.f)
        this.e.add(qualifier)
    }, 3)
}
