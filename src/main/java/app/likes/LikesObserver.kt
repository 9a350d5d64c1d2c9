package app.likes

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Observer of the likes sheet; kind 0 hands a page of likers to the list, kind 1 shows a message
 * (the no-permission subtitle when a liker's profile cannot be opened).
 */
class LikesObserver(private val fragment: LikesBottomSheetDialogFragment, private val kind: Int) : Observer<Any?>, KoinComponent {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter: LikesAdapter by fragment.inject()
                adapter.submitList(value as PagedList<LikeUiItem>?)
            }
            else -> {
                val message = value as String? ?: return
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
