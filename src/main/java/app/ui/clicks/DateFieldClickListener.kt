package app.ui.clicks

import android.app.DatePickerDialog
import android.view.View
import app.chat.attachment.formatDate
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.DetailsInfo
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.reisser.engage.android.R
import java.util.Calendar
import java.util.Locale

/**
 * A tap on a date field of the profile editor: a date picker opens on today, and the picked day is
 * written into the field in the local long format, as the field shows stored dates.
 */
class DateFieldClickListener(
    private val detail: DetailsInfo,
    private val fragment: ContactDetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val today = Calendar.getInstance()
        DatePickerDialog(
            view.context,
            { _, year, month, day ->
                val iso = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                fragment.fieldViews[detail.key]
                    ?.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                    ?.editText?.setText(iso.formatDate())
            },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
