package sso

import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel

/**
 * The only definition here has kind Factory, and the scope qualifier is added to this.e only after
 * it is registered.
 */
internal val SsoModuleDefinition: tn.a_2.() -> Unit = {
    // Definitions scoped to ReceiveSsoCallbackActivity
    val scopeQualifier = vn.c_2(ReceiveSsoCallbackActivity::class)
    val scope = rm.l_2(scopeQualifier, this.f)

    val viewModelDefinition = qn.a_2(
        scope.a,
        ReceiveSsoCallbackViewModel::class,
        null,
        SsoLoginViewModelFactory,
        qn.c_2.Factory,
        emptyList(),
        qn.d_2(false, false, false, 4),
        null,
        128
    )
    vd.g_2.a(scope.b, viewModelDefinition)
    // Registered as a view model
    rc.a_2.g(viewModelDefinition)

    this.e.add(scopeQualifier)
}
