/*
 * Koin view model definition that builds FileDetailsViewModel from the scope's file details
 * repository, likes repository and feature flags. Resolution fails if any of the three is not
 * registered.
 */
package app.fileDetails

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.features.FeatureFlags
import app.repository2.FileDetailsRepository
import app.repository2.LikesRepository

object FileDetailsViewModelDefinition : (Scope, ParametersHolder) -> FileDetailsViewModel {

    override fun invoke(`$this$viewModel`: Scope, parametersHolder: ParametersHolder): FileDetailsViewModel {
        // Arguments are passed by position, so their order must match the FileDetailsViewModel
        // constructor.
        return FileDetailsViewModel(
            `$this$viewModel`.get(FileDetailsRepository::class, null, null) as FileDetailsRepository,
            `$this$viewModel`.get(LikesRepository::class, null, null) as LikesRepository,
            `$this$viewModel`.get(FeatureFlags::class, null, null) as FeatureFlags
        )
    }
}
