package app.ui.common

import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * Sets the listener on every view that a constraint Group holds, or on the view itself when it is
 * no Group.
 */
fun View.setAllOnClickListener(listener: View.OnClickListener?) {
    if (this is Group) {
        val root = parent as? View ?: return
        referencedIds.forEach { id -> root.findViewById<View>(id)?.setOnClickListener(listener) }
    } else {
        setOnClickListener(listener)
    }
}
