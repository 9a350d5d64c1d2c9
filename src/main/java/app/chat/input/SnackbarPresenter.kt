/*
 * Shows a Material snackbar for a message, styled by a SnackbarCustomization, and dismisses it
 * later. Each show call builds a new snackbar, stores it in the shared field and displays it.
 * dismiss acts on whatever that field holds.
 */
package app.chat.input

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.quaranix.reisser.engage.android.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

class SnackbarPresenter : SnackbarDisplay {
    /**
     * Holds only the most recent snackbar, because each show overwrites it.
     */
    lateinit var snackbar: Snackbar

    override fun show(
        anchor: View,
        message: String,
        customization: SnackbarCustomization,
        onActionClick: () -> Unit
    ) {
        // Throws IllegalStateException, naming the calling thread, whenever show runs off the main
        // looper.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected to be called on the main thread but was " + Thread.currentThread().name
        }

        snackbar = Snackbar.make(anchor, message, customization.duration).apply {
            val clickListener = View.OnClickListener { onActionClick() }
            // A resource id of 0 means the snackbar gets no action button.
            if (customization.actionTextRes != 0) {
                setAction(context.getText(customization.actionTextRes), clickListener)
            }

            // A tint of 0 leaves the default background, and a missing background drawable is
            // skipped.
            if (customization.backgroundTint != 0) {
                view.background?.setTint(ContextCompat.getColor(anchor.context, customization.backgroundTint))
            }

            val actionTextColor = ContextCompat.getColor(anchor.context, R.color.action_color)
            // The action button is reached through the content layout, which is the first child of
            // the snackbar view.
            val actionView = (view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            actionView.actionView.setTextColor(actionTextColor)
            setAnchorView(anchor)
            show()
        }
    }

    override fun dismiss() {
        // Calling dismiss before any show does nothing, because the field is still uninitialized.
        if (::snackbar.isInitialized) {
            snackbar.dismiss()
        }
    }
}
