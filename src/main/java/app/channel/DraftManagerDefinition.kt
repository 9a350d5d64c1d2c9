package app.channel

import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

internal object DraftManagerDefinition :
    Function2<xn.b_2, un.a_2, DraftManager> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): DraftManager {

        val activity: SingleChannelActivity = scope.c(SingleChannelActivity::class, null, null)
        // Looked up by the "ChannelId" qualifier, which must be registered in this scope.
        val channelId: String = scope.c(String::class, wc.a_2.e("ChannelId"), null)

        return DraftManager(
            activity,
            channelId,
            rc.a_2.d(scope, null, null, {
                // The activity's viewModelStore is supplied lazily when ChannelViewModel is
                // resolved.
                kn.a_2(scope.c<SingleChannelActivity>(SingleChannelActivity::class, null, null).viewModelStore, null)
            }, ChannelViewModel::class, null)
        )
    }
}
