package filters

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A fragment that shows a list of filters; a new filter list replaces the adapter's rows.
 */
abstract class FilterFragment : Fragment() {

    abstract val filterAdapter: FilterAdapter<*>

    /** An adapter over a mutable list of filters. */
    abstract class FilterAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
        val filters = mutableListOf<Any?>()

        override fun getItemCount() = filters.size
    }
}
