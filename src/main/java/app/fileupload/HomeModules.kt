/*
 * Registers HomeViewModel with Koin inside the HomeActivity scope, building it through
 * HomeViewModelFactory.
 */
package app.fileupload

import com.quaranix.messenger.android.feature.home.HomeActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    scope<HomeActivity> {
        viewModel<HomeViewModel>(definition = HomeViewModelFactory)
    }
}
