package app.home.navigation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import com.quaranix.messenger.android.views.CoyoLoadingDialog

object MainModule {

    /**
     * The module is built from ModuleConfig, which registers the view model and the MainFragment
     * scope below.
     */
    val module = module(false, ModuleConfig.instance)

    private object ModuleConfig {

        // The dialog is a Single inside MainFragment's scope, so each such scope gets its own
        // dialog tied to that fragment's activity, while view models are recreated per request.
        val instance: Module.() -> Unit = {

            // MainViewModel: a new instance on every request, registered as a view model
            viewModel<MainViewModel>(definition = MenuViewModelFactory)
            // CoyoLoadingDialog: one instance per MainFragment scope
            val scopeQualifier = TypeQualifier(MainFragment::class)
            val scopeDsl = ScopeDSL(scopeQualifier, this)
            scopeDsl.scoped<CoyoLoadingDialog> { LoadingDialogDefinition.instance(this, it) }
            scope(scopeQualifier) {}
        }
    }
}
