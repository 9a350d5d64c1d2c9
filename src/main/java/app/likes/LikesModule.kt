package app.likes

import androidx.recyclerview.widget.LinearLayoutManager
import app.repository2.LikesRepository
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every binding below lives as long as one LikesBottomSheetDialogFragment scope.
 */
val likesModule = module {
    scope<LikesBottomSheetDialogFragment> {
        viewModel<LikesViewModel>(definition = LikesViewModelDefinition)
        scoped<LikesRepository>(definition = LikesRepositoryDefinition)

        // The target's id and type come from the sheet's key_id and key_type arguments.
        scoped(named("targetId"), definition = KeyIdDefinition)
        scoped(named("targetType"), definition = KeyTypeDefinition)
        // Needs both named strings to be resolvable first.
        scoped(definition = TargetParamsDefinition)

        scoped(definition = LikesAdapterDefinition)

        // Also bound as LinearLayoutManager, so lookups by that type get this instance.
        scoped<SmootherScrollingLinearLayoutManager>(definition = SmoothLayoutManagerDefinition) bind LinearLayoutManager::class

        scoped<AppNavigator>(definition = LikesControllerDefinition)
    }
}
