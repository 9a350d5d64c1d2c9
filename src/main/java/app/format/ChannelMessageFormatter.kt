package app.format

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The chat screen's short notices, such as "chat muted": [showSnackbar] shows the text of
 * [resId] for [duration], a Toast length (0 short, 1 long).
 */
class ChannelMessageFormatter(private val context: Context) {
    fun showSnackbar(@StringRes resId: Int, duration: Int) {
        Toast.makeText(context, resId, duration).show()
    }
}
