package app.feedback

import android.widget.Toast

/** Shows a short message to the user. */
interface MessageNotifier {
    /** Shows [message]; [duration] is a Toast duration (0 is the short one). */
    fun show(message: String, duration: Int = Toast.LENGTH_SHORT)
}
