package app.common2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

/**
 * The observer behind observeUntilValue: hands every value of [liveData] to [observer] and
 * removes itself (the instance held in [self]) once the value equals [element].
 */
class LiveDataZipper<T>(
    private val observer: Observer<T>,
    private val element: T,
    private val liveData: LiveData<T>,
    private val self: Ref.ObjectRef<LiveDataZipper<T>>
) : Observer<T> {
    override fun onChanged(value: T) {
        observer.onChanged(value)
        if (value == element) liveData.removeObserver(self.element)
    }
}
