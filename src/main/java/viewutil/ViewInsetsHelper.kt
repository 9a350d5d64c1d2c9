package viewutil

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import app.insets.observeInsets

object ViewInsetsHelper {

    /** The insets that reach [view], as the rows' insets variable takes them. */
    @JvmStatic
    fun getInsets(view: View): LiveData<WindowInsetsCompat> = view.observeInsets()
}
