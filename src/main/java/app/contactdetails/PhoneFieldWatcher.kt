/*
 * Validates phone text after every change while the view model reports editing, and shows or
 * clears an error on the surrounding input layout. Empty text, or any text outside edit mode,
 * clears the error.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PhoneFieldWatcher(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : BaseTextWatcher() {
    /**
     * Allows an optional leading plus, then one or more digits, spaces, slashes, dots, parentheses
     * or hyphens: "+12 (34) 567-89" matches, "12a" does not.
     */
    private val phonePattern: Pattern = Pattern.compile("^\\+?[ \\/\\.0-9()-]+$")

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (viewModel.isEditing.value == true && text.isNotEmpty() && !phonePattern.matcher(text).matches()) {
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error =
                    context.resources.getString(R.string.contact_phone_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
