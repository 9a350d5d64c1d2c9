package app.contactdetails

import android.content.Context
import android.text.Editable
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.reisser.engage.android.R

/** Plain text fields take any input. */
class DefaultFieldWatcher : BaseTextWatcher() {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** Keeps only letters and spaces in the field: anything else typed or pasted is removed. */
class AlphaFieldWatcher : BaseTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        s ?: return
        for (i in s.length - 1 downTo 0) {
            if (!s[i].isLetter() && !s[i].isWhitespace()) s.delete(i, i + 1)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** Keeps only digits in the field: anything else typed or pasted is removed. */
class NumberFieldWatcher : BaseTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        s ?: return
        for (i in s.length - 1 downTo 0) {
            if (!s[i].isDigit()) s.delete(i, i + 1)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** Shows an error under an e-mail field while editing when its text is not an e-mail address. */
class EmailFieldWatcher(
    private val context: Context,
    private val textInputLayout: TextInputLayout,
    private val viewModel: ContactDetailsViewModel
) : BaseTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (viewModel.isEditing.value == true && text.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            if (!textInputLayout.isErrorEnabled) {
                textInputLayout.error = context.resources.getString(R.string.contact_email_validation_error)
            }
        } else {
            textInputLayout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
