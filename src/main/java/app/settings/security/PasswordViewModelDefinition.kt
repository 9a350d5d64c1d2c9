/*
 * Koin definition that builds a PasswordViewModel from dependencies resolved in the scope, with
 * the feature module taken from the PasswordFragment there. The cipher isn't resolved from the
 * scope: each call constructs a new AesGcmCipher for the view model it creates.
 */
package app.settings.security

import app.common.LogoutManager
import app.crypto.AesGcmCipher
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.settings.AppLockTimeOutDelegate
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

class PasswordViewModelDefinition : (Scope, ParametersHolder) -> PasswordViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PasswordViewModel(
        scope.get<SessionPrefs>(),
        AesGcmCipher(),
        scope.get<LogoutManager>(),
        scope.get<PasswordFragment>().featureModule,
        scope.get<AppLockTimeOutDelegate>(),
        scope.get<ErrorHandler>(),
        scope.get<StringProvider>()
    )
}
