package app.channelcreate

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity

object ChannelModules {
    // Both flags false; the mask 3 marks them as left at their defaults
    val createChannelModule: Module = module(false, {
        // The same qualifier is passed with f, then added to e.
        val qualifier = TypeQualifier(CreateChannelActivity::class)
        ScopeDSL(qualifier, this)
        this.scope(qualifier) {}
    })
}
