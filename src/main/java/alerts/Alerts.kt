package alerts

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows the error text of [text] as a long toast, as the app's other error messages do. */
fun Context.showError(@StringRes text: Int) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
