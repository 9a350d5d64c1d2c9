/*
 * Koin factory for the share screen's ShareReceiverChannelsAdapter, built from the fragment's host
 * activity and plain scope lookups for its other dependencies.
 */
package app.sharereceiver

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverChannelsAdapter
import org.koin.androidx.viewmodel.ViewModelOwner
import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelsAdapterFactory : (Scope, ParametersHolder) -> ShareReceiverChannelsAdapter? {

    override fun invoke(scope: Scope, params: ParametersHolder): ShareReceiverChannelsAdapter? {
        val hostActivity = scope.get<ShareReceiverChannelsFragment>().activity
        // Returns null while the fragment has no activity; otherwise the activity becomes both
        // arguments of the ViewModelOwner used to resolve ShareReceiverViewModel, so the adapter
        // gets the activity-owned view model.
        return hostActivity?.let { activityNotNull ->
            ShareReceiverChannelsAdapter(
                lifecycleOwner = scope.get(),
                channelClickHandler = scope.get(),
                shareReceiverViewModel = scope.resolveViewModel(clazz = ShareReceiverViewModel::class,
                    owner = { ViewModelOwner.from(activityNotNull, activityNotNull) }
                ),
                imageLoader = scope.get(),
                dayRenderer = scope.get(),
                messageRenderer = scope.get(),
                markwon = scope.get()
            )
        }
    }
}
