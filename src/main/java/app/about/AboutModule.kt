/*
 * Registers the about screen's Koin definitions lazily: the view model through its factory, and
 * one loading dialog shared within each AboutActivity scope.
 */
package app.about

import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AboutModule {

    val aboutModule = module(createdAtStart = false) {
        viewModel(definition = AboutViewModelFactory)
        scope<AboutActivity> {
            scoped(definition = AboutLoadingDialogFactory)
        }
    }
}
