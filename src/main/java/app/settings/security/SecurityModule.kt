/*
 * Registers, in the SecurityFragment scope, a PasswordViewModel under the qualifier
 * SecurityFragment requests, with that fragment's feature module as navigator. The
 * SecurityActivity scope holds only an empty string.
 */
package app.settings.security

import app.crypto.AesGcmCipher
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SecurityModule {

    val securityModule = module {
        scope<SecurityFragment> {
            viewModel(named("SecurityPasswordViewModel")) {
                PasswordViewModel(
                    get(),
                    AesGcmCipher(),
                    get(),
                    get<SecurityFragment>().getFeatureModule(),
                    get(),
                    get(),
                    get<StringProvider>()
                )
            }
        }

        scope<SecurityActivity> {
            scoped { "" }
        }
    }
}
