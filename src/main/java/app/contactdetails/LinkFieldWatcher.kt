/*
 * Validates link text after every change while the view model reports editing, and shows or clears
 * an error on the surrounding input layout. Empty text, or any text outside edit mode, clears the
 * error.
 */
package app.contactdetails

import android.content.Context
import android.text.Editable
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class LinkFieldWatcher(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : BaseTextWatcher() {
    private val linkPattern: Pattern =
        Pattern.compile("^((ftp|http|https):\\/\\/|(\\/))[^ \\\"]+\$")

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (viewModel.isEditing.value == true && text.isNotEmpty() && !linkPattern.matcher(text).matches()) {
            // The error is assigned only while errors are off, so repeated invalid keystrokes
            // don't set it again.
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error =
                    context.resources.getString(R.string.contact_link_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
