package app.terms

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
    }

}
