package scrolling

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.ui.recyclerview.ScrollBehavior

/**
 * Ties a list to how it scrolls when new data arrives.
 */
class ScrollHelper(
    val recyclerView: RecyclerView,
    val scrollBehavior: ScrollBehavior
)
