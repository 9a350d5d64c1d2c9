/*
 * Koin factory for the ShareToChannelClickedHandler, built only while the fragment has a host
 * activity. Navigation goes through the fragment's featureModule, the view model is the
 * activity-owned ShareReceiverViewModel, and the scheduler and dispatcher come from the
 * DbScheduler and ApiDispatcher qualifiers.
 */
package app.sharereceiver

import org.koin.androidx.viewmodel.ViewModelOwner
import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ShareReceiverHostFactory : (Scope, ParametersHolder) -> ShareToChannelClickedHandler? {
    override fun invoke(scope: Scope, params: ParametersHolder): ShareToChannelClickedHandler? {
        // Nothing is provided while the fragment has no host activity
        val hostActivity = scope.get<ShareReceiverChannelsFragment>().activity
        // The captured activity is used both as view model owner and as the handler's activity
        // argument, so both refer to the same instance.
        return hostActivity?.let { activityNotNull ->
            ShareToChannelClickedHandler(
                navigator = scope.get<ShareReceiverChannelsFragment>().featureModule,
                channelDaoWrapper = scope.get(),
                attachmentDaoWrapper = scope.get(),
                shareReceiverViewModel = scope.resolveViewModel(clazz = ShareReceiverViewModel::class,
                    owner = { ViewModelOwner.from(activityNotNull, activityNotNull) }
                ),
                dbScheduler = scope.get(named("DbScheduler")),
                errorHandler = scope.get(),
                apiDispatcher = scope.get(named("ApiDispatcher")),
                activity = activityNotNull
            )
        }
    }
}
