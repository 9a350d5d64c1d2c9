package app.timeline

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows uiText in a long snackbar on this view; a null text shows nothing. */
fun View.snack(uiText: String?) {
    if (uiText != null) Snackbar.make(this, uiText, Snackbar.LENGTH_LONG).show()
}
