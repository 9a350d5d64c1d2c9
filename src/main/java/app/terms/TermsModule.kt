package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module = module(
    moduleDeclaration = TermsModule.TermsModuleDefinition
)

internal object TermsModule {
    // The view model definition is global.
    val TermsModuleDefinition: Module.() -> Unit = {
        viewModel(definition = AcceptTermsViewModelDefinition)
        // The terms screen's web view client and its JavaScript bridge
        scope<AcceptTermsActivity> {
            scoped(definition = AcceptTermsScopedDefinition)
            factory(definition = ScriptMessageAdapterDefinition)
        }
    }

}
