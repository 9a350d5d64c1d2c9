package app.fileDetails

import app.features.FeatureFlags
import app.repository2.FileDetailsRepository
import app.repository2.LikesRepository

object FileDetailsViewModelDefinition : (xn.b_2, un.a_2) -> FileDetailsViewModel {

    override fun invoke(`$this$viewModel`: xn.b_2, parametersHolder: un.a_2): FileDetailsViewModel {
        // Each result is cast to the requested class, so a mismatch throws ClassCastException when
        // the view model is built.
        return FileDetailsViewModel(
            `$this$viewModel`.c(FileDetailsRepository::class, null, null) as FileDetailsRepository,
            `$this$viewModel`.c(LikesRepository::class, null, null) as LikesRepository,
            `$this$viewModel`.c(FeatureFlags::class, null, null) as FeatureFlags
        )
    }
}
