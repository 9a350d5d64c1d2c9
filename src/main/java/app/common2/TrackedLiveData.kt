package app.common2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.content.DispatchingObserver
import java.util.concurrent.atomic.AtomicBoolean

class TrackedLiveData<T> : MutableLiveData<T>() {

    /**
     * Returns `true` if a value was set.
     */
    val hasBeenSet = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every observer is wrapped in a DispatchingObserver bound to this instance.
        super.observe(owner, tracked(observer))
    }

    /**
     * The flag is set before delegating and is never reset.
     */
    override fun setValue(value: T?) {
        hasBeenSet.set(true)
        super.setValue(value)
    }

    /**
     * Returns a dispatching observer for the given observer
     *
     * @param source which is the observer to decorate
     *
     * @return the decorator of the given observer
     */
    private fun tracked(source: Observer<in T>) = DispatchingObserver(this, source)

}
