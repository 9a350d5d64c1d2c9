package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData

/**
 * The window insets that reach this view, for list rows that pad themselves by them: read when
 * observed and again at every layout of the view.
 */
fun View.observeInsets(): LiveData<WindowInsetsCompat> = object : LiveData<WindowInsetsCompat>() {
    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> refresh() }

    private fun refresh() {
        val insets = ViewCompat.getRootWindowInsets(this@observeInsets) ?: return
        if (insets != value) value = insets
    }

    override fun onActive() {
        addOnLayoutChangeListener(layoutListener)
        refresh()
    }

    override fun onInactive() {
        removeOnLayoutChangeListener(layoutListener)
    }
}
