package app.settings.security

import app.chat.attachment.TextWatcherAdapter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

class PasswordTextWatcher(
    private val fragment: PasswordFragment
) : TextWatcherAdapter() {

    /**
     * Submits automatically once the entry reaches the PIN length: 4 characters for LOW, 6 for
     * MEDIUM. Null text never matches, and other complexities never auto-submit.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (fragment.getPasswordComplexity()) {
            PasswordFragment.PasswordComplexity.LOW -> {
                if (text?.length == 4) {
                    fragment.submit()
                }
            }

            PasswordFragment.PasswordComplexity.MEDIUM -> {
                if (text?.length == 6) {
                    fragment.submit()
                }
            }

            else -> Unit
        }
    }
}
