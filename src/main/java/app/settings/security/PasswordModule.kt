/*
 * Registers, for each PasswordFragment scope, a PasswordViewModel built with a new AesGcmCipher
 * and the fragment's feature module as its navigator. It also registers a
 * BiometricPrompt.PromptInfo titled with the app name and a MainRouter.
 */
package app.settings.security

import androidx.biometric.BiometricPrompt
import app.crypto.AesGcmCipher
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object PasswordModule {

    val passwordModule = module {
        scope<PasswordFragment> {
            viewModel {
                // Arguments follow the constructor order: prefs, cipher, logout manager,
                // navigator, timeout delegate, error handler, strings.
                PasswordViewModel(
                    get(),
                    AesGcmCipher(),
                    get(),
                    get<PasswordFragment>().getFeatureModule(),
                    get(),
                    get(),
                    get()
                )
            }

            scoped {
                val fragment = get<PasswordFragment>()
                // BiometricPrompt needs the negative button text when device credentials aren't
                // allowed, or build() throws.
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(fragment.getString(R.string.app_name))
                    .setNegativeButtonText(fragment.getString(android.R.string.cancel))
                    .build()
            }

            scoped<MainRouter>(definition = MainRouterDefinition())
        }
    }
}
