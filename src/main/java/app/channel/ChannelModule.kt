/*
 * Registers the Koin dependencies for the channel screens. Two app-wide singletons come first.
 * Each of the two activity scopes then builds its own objects, which live as long as that
 * activity's scope. The activity is exposed under several listener interfaces by casting, and the
 * channel id taken from its launching intent is shared, under the "ChannelId" qualifier, with the
 * adapter, scroll controller, read putter, draft manager and presenter. Each definition is built
 * lazily, the first time something asks for it.
 */
package app.channel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.MemberActionListener
import app.callbacks.TextResultCallback
import app.features.UrlNavigator
import app.web.UrlHandler
import org.koin.core.parameter.parametersOf
import app.format.ChannelMessageFormatter
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val channelModule = module {

    single { ContactSummaryFormatter() }
    // Only the "DbScheduler" qualifier picks the scheduler; the second argument is resolved by
    // type.
    single { ChannelRepository(get(named("DbScheduler")), get()) }

    scope<GroupChannelActivity> {

        viewModel {
            // this is the activity scope and it carries any parameters passed at injection, so the
            // factory can resolve the rest from the scope.
            ChannelViewModelFactory2(this, it)
        }

        scoped {
            // Objects in this scope that ask for a ChannelType get GROUP.
            ChannelType.GROUP
        }

        scoped {
            // The cast runs on first resolution, so an activity that does not implement the
            // interface fails with ClassCastException at that point rather than at startup.
            get<Activity>() as ChannelEventListener
        }

        scoped {
            // Arguments are positional and must follow the constructor's order. Only the channel
            // id and the "ApiDispatcher" dispatcher are qualified; the others are resolved by
            // type.
            MessageContactAdapter(get(), get(), get<FragmentActivity>().supportFragmentManager, get(), get(named("ChannelId")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(named("ApiDispatcher")), get())
        }

        scoped {
            get<Activity>() as LifecycleOwner
        }

        scoped {
            get<Activity>() as TextResultCallback
        }

        // The screen itself handles its messages' attachment, delete and upload actions.
        scoped {
            get<Activity>() as AttachmentActionListener
        }

        scoped {
            get<Activity>() as MemberActionListener
        }

        scoped {
            get<Activity>() as ContactSelectionListener
        }

        // Links tapped in messages open through the app's URL navigator for this screen.
        scoped<UrlHandler> {
            // parametersOf hands this activity to the UrlNavigator definition as its injection
            // parameter.
            val urlNavigator: UrlNavigator = get { parametersOf(get<ChannelActivity>()) }
            UrlHandler { url -> urlNavigator.navigateFromUrl(url) }
        }

        scoped(named("ChannelId")) {
            // Read once per scope, so the id stays fixed for the activity's scope even if the
            // intent is replaced later.
            get<Activity>().getIntent().getStringExtra(GroupChannelActivity.EXTRA_CHANNEL_ID)
        }

        scoped {
            // The cast makes the scope register this object under UnreadAndDateHeaderDecoration
            // instead of its own class.
            GroupChannelViewFactory(this, it) as UnreadAndDateHeaderDecoration
        }

        scoped(named("MessagesLayoutManager")) {
            val activity: Activity = get()
            // Both layout managers are also bound to LinearLayoutManager, so callers must ask by
            // qualifier to get the right one.
            SmootherScrollingLinearLayoutManager(activity, true)
        } bind LinearLayoutManager::class

        scoped(named("AttachmentsLayoutManager")) {
            val activity: FragmentActivity = get()
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            LinearLayoutManager(activity, 0, false)
        } bind LinearLayoutManager::class

        scoped {
            AttachmentAdapter(get(), get(), get(), get(), get())
        }

        scoped {
            QuickToBottomVisualizer(get<ChannelActivity>())
        }

        scoped {
            ChannelMessageFormatter(get<Activity>())
        }

        scoped {
            ChannelScrollController(get(named("MainScheduler")), get(), get(named("ChannelId")), get(), get(), get(), get())
        }

        scoped<ChannelReadPutter> {
            ChannelReadPutter(get(named("ChannelId")), get(), get<ChannelActivity>(), get())
        }

        scoped<DraftManager> {
            // viewModel is read from the activity when this definition is first resolved, so the
            // draft manager keeps the view model the activity holds at that moment.
            DraftManager(get<ChannelActivity>(), get(named("ChannelId")), get<ChannelActivity>().viewModel)
        }

        scoped {
            ChannelPresenter(
                get(named("ChannelId")),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }

    // Mirrors the group scope, except for the SINGLE channel type, the intent extra key and the
    // view factory.
    scope<SingleChannelActivity> {

        viewModel {
            ChannelViewModelFactory2(this, it)
        }

        scoped {
            ChannelType.SINGLE
        }

        scoped {
            get<Activity>() as ChannelEventListener
        }

        scoped {
            MessageContactAdapter(get(), get(), get<FragmentActivity>().supportFragmentManager, get(), get(named("ChannelId")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(named("ApiDispatcher")), get())
        }

        scoped {
            get<Activity>() as LifecycleOwner
        }

        scoped {
            get<Activity>() as TextResultCallback
        }

        // The screen itself handles its messages' attachment, delete and upload actions.
        scoped {
            get<Activity>() as AttachmentActionListener
        }

        scoped {
            get<Activity>() as MemberActionListener
        }

        scoped {
            get<Activity>() as ContactSelectionListener
        }

        // Links tapped in messages open through the app's URL navigator for this screen.
        scoped<UrlHandler> {
            val urlNavigator: UrlNavigator = get { parametersOf(get<ChannelActivity>()) }
            UrlHandler { url -> urlNavigator.navigateFromUrl(url) }
        }

        scoped(named("ChannelId")) {
            get<Activity>().getIntent().getStringExtra(SingleChannelActivity.EXTRA_CHANNEL_ID)
        }

        scoped {
            // Unlike the group scope, the factory is registered under its own class.
            ChannelViewFactory(this, it)
        }

        scoped(named("MessagesLayoutManager")) {
            val activity: Activity = get()
            SmootherScrollingLinearLayoutManager(activity, true)
        } bind LinearLayoutManager::class

        scoped(named("AttachmentsLayoutManager")) {
            val activity: FragmentActivity = get()
            LinearLayoutManager(activity, 0, false)
        } bind LinearLayoutManager::class

        scoped {
            AttachmentAdapter(
                get(),
                get(),
                get(),
                get(),
                get())
        }

        scoped {
            QuickToBottomVisualizer(get<ChannelActivity>())
        }

        scoped {
            ChannelMessageFormatter(get<Activity>())
        }

        scoped {
            ChannelScrollController(get(named("MainScheduler")), get(), get(named("ChannelId")), get(), get(), get(), get())
        }

        scoped<ChannelReadPutter> {
            ChannelReadPutter(get(named("ChannelId")), get(), get<ChannelActivity>(), get())
        }

        scoped<DraftManager> {
            DraftManager(get<ChannelActivity>(), get(named("ChannelId")), get<ChannelActivity>().viewModel)
        }

        scoped {
            ChannelPresenter(
                get(named("ChannelId")),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
