package preferences

import android.content.Context
import android.widget.Toast
import app.feedback.MessageNotifier

/** The app's way to tell the user something in passing: a toast on the application context. */
class AppPreferences(private val context: Context) : MessageNotifier {
    override fun show(message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
