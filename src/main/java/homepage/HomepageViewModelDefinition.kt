/*
 * Registers the homepage view model, which reads its page id from the fragment's arguments and
 * runs repository work on the API dispatcher.
 */
package homepage

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

val HomepageViewModelDefinition: Module.() -> Unit = {
    viewModel {
        // A missing argument gives a null homepageId, and loading the landing page then does
        // nothing.
        HomepageViewModel(
            homepageId = get<HomepageFragment>().arguments?.getString("homepageId"),
            widgetRepository = get(),
            coroutineCtx = get(named("ApiDispatcher")),
            translationsRepository = get()
        )
    }
}
