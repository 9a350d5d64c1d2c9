package recyclerview

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a list at its newest row: whenever [data] delivers a longer list than before, the list is
 * scrolled to its last row once the adapter has it. It observes for as long as [owner]'s view
 * lives.
 */
class AutoScrollObserver(
    owner: Fragment,
    private val recyclerView: RecyclerView,
    data: LiveData<*>
) : Observer<Any?> {

    private var lastSize = 0

    init {
        @Suppress("UNCHECKED_CAST")
        (data as LiveData<Any?>).observe(owner.viewLifecycleOwner, this)
    }

    override fun onChanged(value: Any?) {
        val size = (value as? List<*>)?.size ?: 0
        if (size > lastSize) {
            recyclerView.post {
                val count = recyclerView.adapter?.itemCount ?: 0
                if (count > 0) recyclerView.scrollToPosition(count - 1)
            }
        }
        lastSize = size
    }
}

/** Scrolls this list to its newest row as [data] grows, while [owner]'s view lives. */
fun RecyclerView.observeUpdates(owner: Fragment, data: LiveData<*>): AutoScrollObserver =
    AutoScrollObserver(owner, this, data)
