/*
 * Creates a DraftManager for a channel screen from three parts: the SingleChannelActivity in the
 * scope, the channel id bound under "ChannelId", and a ChannelViewModel obtained through
 * resolveViewModel.
 */
package app.channel

import org.koin.androidx.viewmodel.ViewModelOwner
import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity

internal object DraftManagerDefinition :
    Function2<Scope, ParametersHolder, DraftManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DraftManager {

        val activity: SingleChannelActivity = scope.get(SingleChannelActivity::class, null, null)
        val channelId: String = scope.get(String::class, named("ChannelId"), null)

        return DraftManager(
            activity,
            channelId,
            scope.resolveViewModel(null, null, {
                // The ViewModel's owner is the SingleChannelActivity from this scope, the same
                // activity passed as the DraftManager's first argument.
                ViewModelOwner(scope.get<SingleChannelActivity>(SingleChannelActivity::class, null, null), null)
            }, ChannelViewModel::class, null)
        )
    }
}
