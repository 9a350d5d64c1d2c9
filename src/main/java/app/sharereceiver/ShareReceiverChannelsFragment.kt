/*
 * Channel list fragment for the share-receiver activity that takes its adapter from the Koin
 * scope, observes the host activity's view model and adds the section header decoration to its
 * list. The activity cast is done on first use, so the fragment must be attached to a
 * ShareReceiverActivity before onCreate reads it; the adapter is resolved once and reused for
 * every getChannelsAdapter call.
 */
package app.sharereceiver

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverChannelsAdapter
import com.quaranix.reisser.engage.android.R

class ShareReceiverChannelsFragment : ChannelListFragment() {

    private val activityHost by lazy { activity as ShareReceiverActivity }

    private val channelsAdapterLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ShareReceiverChannelsAdapter>()
    }

    override fun getChannelsAdapter(): ChannelsAdapter = channelsAdapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both LiveData streams use the fragment as lifecycle owner, each with its own
        // ShareReceiverObserver tagged 0 for uploading and 1 for sharedUris.
        activityHost.viewModel.uploading.observe(this, ShareReceiverObserver(this, 0))
        activityHost.viewModel.sharedUris.observe(this, ShareReceiverObserver(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local lazy is read by addItemDecoration, so the decoration is fetched from the
        // scope during each onViewCreated call.
        val sectionDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get<SectionHeaderDecoration>()
        }
        // Looked up through the fragment's current view, which may be absent
        (this.view?.findViewById<View>(R.id.channels_fragment_recycler_view) as RecyclerView)
            .addItemDecoration(sectionDecoration)
    }
}
