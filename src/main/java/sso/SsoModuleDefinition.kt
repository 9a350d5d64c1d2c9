@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sso

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel

/**
 * The only definition here is ReceiveSsoCallbackActivity's view model.
 */
internal val SsoModuleDefinition: Module.() -> Unit = {
    // The activity is no scope component, so its view model is resolved from the root scope.
    val viewModelDefinition = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        ReceiveSsoCallbackViewModel::class,
        null,
        SsoLoginViewModelFactory,
        Kind.Factory,
        emptyList(),
    )
    saveMapping(indexKey(viewModelDefinition.primaryType, viewModelDefinition.qualifier, viewModelDefinition.scopeQualifier), FactoryInstanceFactory(viewModelDefinition))
}
