package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The window insets that reach this view, as they are applied (for rows that pad themselves by
 * the system bars). The insets are passed on unchanged.
 */
fun View.observeInsets(): LiveData<WindowInsetsCompat> {
    val insets = MutableLiveData<WindowInsetsCompat>()
    ViewCompat.getRootWindowInsets(this)?.let { insets.value = it }
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, applied ->
        insets.value = applied
        applied
    }
    return insets
}
