/*
 * Koin wiring for the share-receiver screens. The activity scope supplies the view model, and the
 * channels-fragment scope supplies the fragment's helpers. Factory entries build a new instance on
 * each request, while scoped ones are kept for the life of the fragment scope.
 */
package app.sharereceiver

import app.channellist.ChannelActionModeCallback
import app.channellist.ChannelClickListener
import app.channellist.ChannelListViewModel
import app.chat.attachment.HorizontalDividerDecoration
import day.DayRenderer
import message.MessageRenderer
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module {
    scope<ShareReceiverActivity> {
        // The get() calls follow the constructor's parameter order, and the second one resolves
        // the named "DbDispatcher" context.
        viewModel { ShareReceiverViewModel(get(), get(named("DbDispatcher")), get(), get(), get(), get(), get()) }
    }
    scope<ShareReceiverChannelsFragment> {
        viewModel {
            ChannelsPresenterFactory(this, it)
        }
        // Channel taps go to ShareToChannelClickedHandler, which must be resolvable from this
        // scope or a parent.
        factory<ChannelClickListener> { get<ShareToChannelClickedHandler>() }
        factory(named("ChannelDivider")) { ChannelsItemDecorationFactory(this, it) }
        factory(named("ChannelLayoutManager")) { SmootherScrollingLinearLayoutManager(get()) }
        scoped { DayRenderer(get(), get()) }
        scoped { ChannelRepositoryFactory(this, it) }
        scoped { ShareReceiverHostFactory(this, it) }

        scoped { ChannelsAdapterFactory(this, it) }
        scoped { SectionHeaderFactory(this, it) }
        // This reads the fragment's adapter when the callback is first built, so the fragment must
        // be able to return it by then.
        scoped { ChannelActionModeCallback(get<ShareReceiverChannelsFragment>().getChannelsAdapter(), get<ShareReceiverChannelsFragment>(), get()) }

    }
}
