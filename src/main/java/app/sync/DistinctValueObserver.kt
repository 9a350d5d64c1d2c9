package app.sync

import androidx.lifecycle.Observer
import androidx.lifecycle.f0_2

class DistinctValueObserver(private val target: f0_2<Any?>) : Observer<Any?> {
    private var hasValue = false
    private var lastValue: Any? = null

    override fun onChanged(value: Any?) {
        // The first value, even null, is always forwarded. After that, only changes are forwarded.
        if (!hasValue) {
            hasValue = true
            lastValue = value
            target.j(value)
        } else if ((value == null && lastValue != null) || value != lastValue) {
            lastValue = value
            target.j(value)
        }
    }
}
