/*
 * Koin definition building the LikesAdapter from the likes sheet's scope. It uses the host
 * activity, the avatar loader, the "ApiDispatcher" coroutine context and the likes view model, and
 * passes the sheet itself as the item-selection listener.
 */
package app.likes

import app.download3.resolveViewModel
import app.image.AvatarImageLoader
import app.timeline.TimelineItemSelectListener
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object LikesAdapterDefinition :
    Function2<Scope, ParametersHolder, LikesAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikesAdapter {
        val activity = scope.get<LikesBottomSheetDialogFragment>().requireActivity()
        val loader = scope.get<AvatarImageLoader>()
        val coroutineContext = scope.get<CoroutineContext>(named("ApiDispatcher"))
        // The view model is resolved with the sheet as owner, so it comes from the sheet's view
        // model store, as the sheet's own by viewModel() lookup does.
        val viewModel = scope.resolveViewModel<LikesViewModel>(null, null,
            { ViewModelOwner.from(scope.get<LikesBottomSheetDialogFragment>()) },
            LikesViewModel::class, null)
        // This cast throws ClassCastException unless the scoped sheet implements
        // TimelineItemSelectListener; LikesBottomSheetDialogFragment does.
        val eventListener = scope.get<LikesBottomSheetDialogFragment>() as TimelineItemSelectListener
        return LikesAdapter(activity, loader, coroutineContext, viewModel, eventListener)
    }
}
