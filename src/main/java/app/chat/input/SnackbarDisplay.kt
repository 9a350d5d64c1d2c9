/*
 * Declares how a snackbar is shown with a message, styling and an action callback, and how it is
 * dismissed.
 */
package app.chat.input

import android.view.View

interface SnackbarDisplay {
    fun show(
        anchor: View,
        message: String,
        customization: SnackbarCustomization,
        onActionClick: () -> Unit
    )

    fun dismiss()
}
