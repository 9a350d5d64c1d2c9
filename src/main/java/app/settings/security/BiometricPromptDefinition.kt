/*
 * Koin definition that builds the biometric prompt's PromptInfo from string resources: the app
 * name as title, the fingerprint text as subtitle and the password text on the negative button.
 * Resources must be resolvable in the scope, and the passed parameters are ignored.
 */
package app.settings.security

import android.content.res.Resources
import androidx.biometric.BiometricPrompt
import com.quaranix.reisser.engage.android.R
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BiometricPromptDefinition : (Scope, ParametersHolder) -> BiometricPrompt.PromptInfo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(scope.get<Resources>().getString(R.string.app_name))
            setSubtitle(scope.get<Resources>().getString(R.string.security_use_fingerprint))
            setNegativeButtonText(scope.get<Resources>().getString(R.string.security_use_password))
        }.build()
    }
}
