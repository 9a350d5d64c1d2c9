package app.news

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ViewModelModules = module {
    // The view model is bound inside the HomeFeedsFragment scope, not globally.
    scope<HomeFeedsFragment> {
        viewModel<FeedsViewModel>(definition = FeedsViewModelCreator)
    }
}
