/*
 * TextWatcher attached to both login fields. After any edit it enables the login button only when
 * both passwordText and passwordInput contain non-blank text; for example, a field holding only
 * spaces keeps the button disabled.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

class LoginFieldsWatcher(private val fragment: LoginFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.binding.loginButton.isEnabled = !fragment.binding.passwordText.text.isNullOrBlank() &&
                !fragment.binding.passwordInput.text.isNullOrBlank()
    }
}
