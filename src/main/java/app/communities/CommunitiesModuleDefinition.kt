/*
 * Registers a CommunityDetailsActivity scope that holds a factory for CommunityDetailsViewModel.
 * It builds the definition by hand from Koin's internal classes, which the file-level suppression
 * lets this code reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.communities

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

// Declares the CommunityDetailsActivity scope with its view model.
object CommunitiesModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The activity class is the scope qualifier, and it is added to module.scopes after
        // registration.
        val scopeQualifier = TypeQualifier(CommunityDetailsActivity::class)
        val binding =
            ScopeDSL(scopeQualifier, module)
        // Kind.Factory with FactoryInstanceFactory means each lookup builds a new view model
        // through CommunityDetailsViewModelFactory. The definition has no qualifier and no
        // secondary types.
        val beanDef = BeanDefinition(
            binding.scopeQualifier,
            CommunityDetailsViewModel::class,
            null,
            CommunityDetailsViewModelFactory,
            Kind.Factory,
            listOf(),
        )
        // The index key joins the type, the qualifier and the scope qualifier, so the same class
        // under another scope gets its own entry.
        binding.module.saveMapping(indexKey(beanDef.primaryType, beanDef.qualifier, beanDef.scopeQualifier), FactoryInstanceFactory(beanDef))
        // Adding the qualifier to module.scopes declares the scope, so it can be created later.
        module.scopes.add(scopeQualifier)
    }
}
