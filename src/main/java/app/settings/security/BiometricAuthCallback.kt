/*
 * After a successful biometric check, launches a coroutine in the fragment on its main dispatcher
 * that unlocks it. The force-unlock flag comes from the fragment's arguments and is false when the
 * arguments or the key are absent.
 */
package app.settings.security

import androidx.biometric.BiometricPrompt
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch

class BiometricAuthCallback(
    private val fragment: PasswordFragment
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.launch(fragment.mainDispatcher) {
            fragment.unlock(fragment.arguments?.getBoolean("key_force_unlock", false) == true)
        }
    }
}
