/*
 * TextWatcher for the change-password fields that enables the submit button only when the current,
 * new and repeated password inputs are all non-blank.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher

class SubmitButtonWatcher(private val fragment: ChangePasswordFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val submitButton = fragment.binding.submitButton
        // Only blankness is checked here, not whether the passwords match. Whitespace-only text
        // counts as blank, so three spaces keeps the button disabled.
        submitButton.isEnabled = !fragment.binding.currentPasswordInput.text.isNullOrBlank() &&
            !fragment.binding.newPasswordInput.text.isNullOrBlank() &&
            !fragment.binding.repeatPasswordInput.text.isNullOrBlank()
    }
}
