package app.globalsearch

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The global search screen's scope: its view model and its results adapter, whose show-all and
 * result taps go to the fragment.
 */
object GlobalSearchModule {
    val module = module {
        scope<GlobalSearchFragment> {
            viewModel { GlobalSearchViewModel(get(), get()) }
            scoped { GlobalSearchAdapter(get(), get(), get<GlobalSearchFragment>(), get<GlobalSearchFragment>()) }
        }
    }
}
