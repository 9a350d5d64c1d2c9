/*
 * Bottom sheet that lists likes. It inflates the list layout, attaches the injected adapter and
 * layout manager to the recycler view, and observes the view model's pages. Row taps arrive
 * through onItemSelected, which asks the navigator to open the sender. The adapter, layout manager
 * and navigator are injected lazily from this fragment's Koin scope, and their definitions fetch
 * this fragment and call requireActivity or requireContext. They must therefore first be touched
 * only while it is attached.
 */
package app.likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.KoinBottomSheet
import app.model.Sender
import app.timeline.TimelineItemSelectListener
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class LikesBottomSheetDialogFragment : KoinBottomSheet(),
    TimelineItemSelectListener {

    /**
     * The adapter resolves the same view model with this fragment as owner.
     */
    private val viewModel: LikesViewModel by viewModel()
    private val likesAdapter: LikesAdapter by inject()
    private val layoutManager: LinearLayoutManager by inject()

    private val controller: AppNavigator by inject()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_likes_list, container, false)
    }

    /**
     * Reached from row click listeners. If opening the sender throws, the sheet instead observes
     * subtitle with flag 1, tied to the fragment's lifecycle rather than the view's.
     */
    override fun onItemSelected(sender: Sender) {
        try {

            controller.openSenderTarget(sender)
        } catch (e: Exception) {

            viewModel.subtitle.observe(this, LikesObserver(this, 1))
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first access to likesAdapter triggers its lazy Koin creation, which needs this
        // fragment attached to an activity.
        requireView().findViewById<RecyclerView>(R.id.likesListRecyclerView).adapter = likesAdapter
        requireView().findViewById<RecyclerView>(R.id.likesListRecyclerView).layoutManager = layoutManager
        // Taps on the close icon are handled by ClickActionListener, which receives this sheet.
        requireView().findViewById<AppCompatImageView>(R.id.likesListClose)
            .setOnClickListener(ClickActionListener(this))


        // Uses the view lifecycle owner, so observation follows this view rather than
        // the activity.
        viewModel.pages.observe(viewLifecycleOwner,
            LikesObserver(this, DEFAULT_FLAG))
    }
}
