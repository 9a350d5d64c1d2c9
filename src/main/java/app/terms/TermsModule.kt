package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module = module(
    moduleDeclaration = TermsModule.TermsModuleDefinition
)

internal object TermsModule {
    // The view model and handler definitions are global. The TermsModuleViewModel exists once per
    // AcceptTermsActivity scope.
    val TermsModuleDefinition: Module.() -> Unit = {
        viewModel(definition = AcceptTermsViewModelDefinition)
        scope<AcceptTermsActivity> {
            scoped(definition = AcceptTermsScopedDefinition)
        }
        factory(definition = ScriptMessageAdapterDefinition)
    }

}
