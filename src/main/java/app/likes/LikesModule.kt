package app.likes

import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every binding below lives as long as one LikesBottomSheetDialogFragment scope.
 */
val likesModule = module {
    scope<LikesBottomSheetDialogFragment> {
        viewModel(definition = LikesViewModelDefinition)
        scoped(definition = LikesRepositoryDefinition)

        // The target's id and type come from the sheet's key_id and key_type arguments.
        scoped(named("targetId"), definition = KeyIdDefinition)
        scoped(named("targetType"), definition = KeyTypeDefinition)
        // Needs both named strings to be resolvable first.
        scoped(definition = TargetParamsDefinition)

        scoped(definition = LikesAdapterDefinition)

        // Also bound as LinearLayoutManager, so lookups by that type get this instance.
        scoped(definition = SmoothLayoutManagerDefinition) bind LinearLayoutManager::class

        scoped(definition = LikesControllerDefinition)
    }
}
