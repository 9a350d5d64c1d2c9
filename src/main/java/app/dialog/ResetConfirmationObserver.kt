package app.dialog

import androidx.lifecycle.Observer
import app.callbacks.DialogClickListener
import app.common.DialogUiModel
import app.home.navigation.DismissDialogListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.reisser.engage.android.R

/**
 * Asks whether the app should really be reset (tapped on the password screen's reset button):
 * the confirming button resets it through the password screen's dialog listener, the other one
 * only closes the question.
 */
class ResetConfirmationObserver(
    private val button: MaterialButton,
    private val fragment: PasswordFragment
) : Observer<DialogUiModel> {

    override fun onChanged(value: DialogUiModel) {
        MaterialAlertDialogBuilder(button.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying)
            .setTitle(value.title)
            .setMessage(value.message)
            .setPositiveButton(value.positiveButtonText, DialogClickListener(fragment))
            .setNegativeButton(value.negativeButtonText, DismissDialogListener.INSTANCE)
            .show()
    }
}
