/*
 * Wraps a click listener so that after one accepted click, further clicks are dropped until
 * debounceMillis later. With 1000 ms, clicks at 0, 300 and 1200 ms pass only the first and last.
 */
package app.chat.attachment

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class DebouncedClickListener(
    private val clickListener: View.OnClickListener,
    private val debounceMillis: Long = 1000 // Default debounce duration in milliseconds
) : View.OnClickListener {

    private var clickAllowed = AtomicBoolean(true)

    override fun onClick(v: View?) {
        if (clickAllowed.getAndSet(false) && v != null) {
            v.postDelayed({ clickAllowed.set(true) }, debounceMillis)
            clickListener.onClick(v)
        }
    }
}
