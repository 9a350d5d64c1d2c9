/*
 * Forwards observed values to a target LiveData through postValue, dropping each value equal to
 * the one before it.
 */
package app.sync

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

class DistinctValueObserver(private val target: MutableLiveData<Any?>) : Observer<Any?> {
    private var hasValue = false
    private var lastValue: Any? = null

    override fun onChanged(value: Any?) {
        // hasValue lets a first null through, since lastValue also starts as null.
        if (!hasValue) {
            hasValue = true
            lastValue = value
            target.postValue(value)
        } else if ((value == null && lastValue != null) || value != lastValue) {
            lastValue = value
            target.postValue(value)
        }
    }
}
