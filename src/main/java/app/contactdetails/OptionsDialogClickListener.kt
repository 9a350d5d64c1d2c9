/*
 * On a tap on a choice field, opens a dialog that lists the field's option values, each shown as
 * its translation, under a title built from the field's translated name. It passes the input
 * layout, the translated labels and the raw values to OptionPickerListener, which receives the tap
 * on an item.
 */
package app.contactdetails

import android.view.View
import com.quaranix.reisser.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class OptionsDialogClickListener(
    private val detailInfo: DetailsInfo,
    private val view: View,
    val fragment: ContactDetailsFragment,
    private val inputLayout: TextInputLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val values = detailInfo.options?.values?.toList()
        val options =
            values
                ?.map {
                    // Keys are uppercased with Locale.US so they don't depend on the device
                    // locale; key department and value sales look up USER.VALUES.DEPARTMENT.SALES.
                    // With null options the dialog lists nothing.
                    fragment.stringResolver.translate(
                        "USER.VALUES.${detailInfo.key}.$it".uppercase(
                            Locale.US
                        )
                    )
                }
                ?.toTypedArray()
                ?: emptyArray()
        MaterialAlertDialogBuilder(view.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert)
            .setTitle(
                fragment.getString(
                    R.string.contact_choose_option,
                    fragment.stringResolver.translate(
                        "USER.${detailInfo.key}".uppercase(
                            Locale.US
                        )
                    )
                )
            )
            .setItems(
                options,
                OptionPickerListener(
                    inputLayout,
                    options,
                    values
                )
            )
            .show()
    }
}
