package feed

import androidx.fragment.app.Fragment
import androidx.paging.PagedList

/**
 * A fragment that lists a paged feed; each new page list goes to its list adapter.
 */
abstract class FeedFragment : Fragment() {

    abstract val listAdapter: Adapter?

    /** The adapter side that takes a whole new page list. */
    interface Adapter {
        fun submitList(pagedList: PagedList<*>?)
    }
}
