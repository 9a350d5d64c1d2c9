/*
 * Koin factory for SectionHeaderDecoration, wiring the fragment's context with the
 * ShareReceiverViewModel owned by the host activity.
 */
package app.sharereceiver

import org.koin.androidx.viewmodel.ViewModelOwner
import app.download3.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SectionHeaderFactory : (Scope, ParametersHolder) -> SectionHeaderDecoration? {

    override fun invoke(scope: Scope, params: ParametersHolder): SectionHeaderDecoration? {
        val hostActivity = scope.get<ShareReceiverChannelsFragment>().activity
        // Returns null without an activity; unlike the adapter and click-handler factories, the
        // ViewModelOwner here is built from the activity alone.
        return hostActivity?.let { activityNotNull ->
            SectionHeaderDecoration(
                context = scope.get<ShareReceiverChannelsFragment>().requireContext(),
                viewModel = scope.resolveViewModel(clazz = ShareReceiverViewModel::class,
                    owner = { ViewModelOwner.from(activityNotNull) }
                )
            )
        }
    }
}
