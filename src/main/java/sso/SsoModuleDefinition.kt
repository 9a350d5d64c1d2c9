package sso

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel

/**
 * The only definition here has kind Factory, and the scope qualifier is added to the module scopes only after
 * it is registered.
 */
internal val SsoModuleDefinition: Module.() -> Unit = {
    // Definitions scoped to ReceiveSsoCallbackActivity
    val scopeQualifier = TypeQualifier(ReceiveSsoCallbackActivity::class)
    val scope = ScopeDSL(scopeQualifier, this)

    scope.viewModel<ReceiveSsoCallbackViewModel> { SsoLoginViewModelFactory(this, it) }
    // Registered as a view model
    this.scope(scopeQualifier) {}
}
