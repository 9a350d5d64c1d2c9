/*
 * Copies typed text into a domain preview with a fixed workspace suffix, and hides the preview and
 * its layout once the text contains a dot.
 */
package app.onboarding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class DomainSuffixWatcher : TextWatcher {

    /**
     * Both views must be assigned before any text change fires, or the lateinit access throws.
     */
    lateinit var domainTextInputLayout: TextInputLayout
    lateinit var domainSuffix: TextInputEditText


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        domainSuffix.visibility = if (s?.contains(".") == true) View.GONE else View.VISIBLE
        domainTextInputLayout.visibility = if (s?.contains(".") == true) View.GONE else View.VISIBLE
        domainSuffix.setText(
            when {
                // This reads as (length ?: 0) > 0, so typing "acme" shows
                // "acme.workspace.example", while null or empty text shows the hint plus the
                // suffix.
                s?.length ?: 0 > 0 -> {
                    "$s".plus(".workspace.example")
                }

                else -> {
                    domainSuffix.resources.getString(R.string.auth_your_domain_hint) + ".workspace.example"
                }
            }
        )
    }

    override fun afterTextChanged(s: Editable?) {}

}
