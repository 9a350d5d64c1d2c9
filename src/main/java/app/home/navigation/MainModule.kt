// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package app.home.navigation

import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Builds the Koin module by hand with BeanDefinition and saveMapping. MainViewModel goes into the
 * root scope as a factory, and CoyoLoadingDialog becomes a scoped definition under the
 * MainFragment type qualifier.
 */
object MainModule {

    /**
     * Passing false means nothing is created eagerly at start, and the configuration lambda runs
     * with the new Module as its receiver.
     */
    val module = module(false, ModuleConfig.instance)

    private object ModuleConfig {

        // Each mapping key joins the primary type, the qualifier (null for both definitions) and
        // the scope qualifier. The ScopeDSL wraps this same module, so both mappings end up in it.
        // Adding the qualifier to scopes declares the MainFragment scope type to Koin.
        val instance: Module.() -> Unit = {

            // MainViewModel: a new instance on every request, registered as a view model
            val viewModelDefinition = BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                MainViewModel::class,
                null,
                MenuViewModelFactory,
                Kind.Factory,
                emptyList(),
            )
            saveMapping(indexKey(viewModelDefinition.primaryType, viewModelDefinition.qualifier, viewModelDefinition.scopeQualifier), FactoryInstanceFactory(viewModelDefinition))

            // CoyoLoadingDialog: one instance per MainFragment scope
            val scopeQualifier = TypeQualifier(MainFragment::class)
            val scopeDsl = ScopeDSL(scopeQualifier, this)
            val dialogDefinition = BeanDefinition(
                scopeDsl.scopeQualifier,
                CoyoLoadingDialog::class,
                null,
                LoadingDialogDefinition.instance,
                Kind.Scoped,
                emptyList(),
            )
            scopeDsl.module.saveMapping(indexKey(dialogDefinition.primaryType, dialogDefinition.qualifier, dialogDefinition.scopeQualifier), ScopedInstanceFactory(dialogDefinition))
            scopes.add(scopeQualifier)
        }
    }
}
