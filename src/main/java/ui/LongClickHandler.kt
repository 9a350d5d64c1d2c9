package ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.messenger.android.util.ClickLockReleaser

/**
 * Long-click counterpart of the adapter's guarded click: the block runs only while the adapter's
 * click lock is free; the lock is then held until one of [releaseOn] reaches the returned owner.
 */
class LongClickHandler(
    private val adapter: BasePagedListAdapter<*, *>,
    private val block: () -> LifecycleOwner?,
    private val releaseOn: List<Lifecycle.Event>
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (adapter.clickLock.tryLock()) {
            val owner = block()
            if (owner != null) ClickLockReleaser(adapter.clickLock, owner, releaseOn)
            else adapter.clickLock.release()
        }
        return true
    }
}
