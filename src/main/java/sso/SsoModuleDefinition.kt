package sso

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel

/**
 * The only definition here is ReceiveSsoCallbackActivity's view model.
 */
internal val SsoModuleDefinition: Module.() -> Unit = {
    // The activity is no scope component, so its view model is resolved from the root scope.
    viewModel<ReceiveSsoCallbackViewModel> { SsoLoginViewModelFactory(this, it) }
}
