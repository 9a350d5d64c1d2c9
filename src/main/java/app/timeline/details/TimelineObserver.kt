/*
 * Folds many unrelated observers into one Observer class. Each public constructor stores its
 * target with an integer kind, and onChanged casts both target and event back according to that
 * kind. A wrong event type fails at the cast. Kinds 1 and 0 chain together: kind 1 posts incoming
 * responses into the details view model's webSocketResponse, which the item fragment observes with
 * kind 0.
 */
package app.timeline.details

import app.content.DispatchingObserver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.ui.binding.PageListBinding
import app.ui.binding.FragmentPasswordBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse
import com.quaranix.messenger.android.io.network.FileTransferService
import com.quaranix.messenger.android.ui.recyclerview.ScrollBehavior
import com.quaranix.reisser.engage.android.R
import extensions.ViewExtensions
import feed.FeedFragment
import filters.FilterFragment
import java.net.URI
import kotlinx.coroutines.launch
import logging.Logger2
import app.input.ClipboardHelper
import app.settings.security.PasswordViewModel
import scrolling.ScrollHelper
import scrolling.ScrollToTopAction
import app.sync.UploadManager

/**
 * The constructor is private, so kind only takes the values 0 to 12 set by the secondary
 * constructors, which keeps the casts in onChanged aligned with their targets.
 */
class TimelineObserver private constructor(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    constructor(fragment: TimelineItemFragment) : this(0, fragment)
    constructor(vm: TimelineDetailsViewModel) : this(1, vm)
    constructor(activity: ReportItemActivity) : this(2, activity)
    constructor(activity: WebLoginActivity) : this(4, activity)
    constructor(activity: SearchActivity) : this(6, activity)
    constructor(activity: ShareReceiverActivity) : this(10, activity)
    constructor(vm: PasswordViewModel) : this(9, vm)
    constructor(helper: ScrollHelper) : this(12, helper)

    constructor(fragment: FilterFragment) : this(7, fragment)
    constructor(fragment: FeedFragment) : this(3, fragment)
    constructor(binding: FragmentPasswordBinding) : this(8, binding)
    constructor(manager: UploadManager) : this(11, manager)
    constructor(binding: PageListBinding) : this(5, binding)

    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as TimelineItemFragment
                val response = event as WebSocketResponse?

                if (response is ItemReportedResponse) {
                    response.content?.let { itemId ->
                        val viewModel = fragment.viewModel
                        viewModel.launch {
                            ReportedItemUpdater(viewModel, itemId).run()
                        }
                    }
                } else {
                    Logger2.log("webSocketEvents: Unexpected WebSocket event")
                }
            }
            1 -> {
                val viewModel = target as TimelineDetailsViewModel
                // postValue may be called off the main thread. LiveData delivers the value later
                // on the main thread, and if several posts arrive before that, only the last one
                // is delivered.
                viewModel.webSocketResponse.postValue(event as WebSocketResponse?)
            }
            2 -> {
                val activity = target as ReportItemActivity
                // The event must be a non-null Boolean. True confirms the report and closes the
                // screen, while false only shows an error message.
                val status = event as Boolean
                if (status) {
                    ClipboardHelper.showMessage(activity, R.string.report_confirmation_title)
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    ClipboardHelper.showMessage(activity, R.string.shared_error)
                }
            }
            3 -> {
                val fragment = target as FeedFragment
                val pagedList = event as androidx.paging.PagedList<*>?
                fragment.listAdapter?.submitList(pagedList)
            }
            4 -> {
                val activity = target as WebLoginActivity
                val state = event as WebLoginViewModel.LoginScreenState?
                Logger2.log("ScreenTransition: $state")

                when (state) {
                    WebLoginViewModel.LoginScreenState.OnLoading -> {
                        activity.getLoadingDialog().show()
                        activity.binding.loadingOverlay.visibility = View.VISIBLE
                    }
                    WebLoginViewModel.LoginScreenState.OnLoadingFinished -> {
                        activity.getLoadingDialog().hide()
                        activity.binding.loadingOverlay.visibility = View.GONE
                    }
                    WebLoginViewModel.LoginScreenState.OnWebViewLoaded -> {
                        activity.getWebViewClient().onLoaded()
                    }
                    // A null state is logged above but changes nothing on screen.
                    null -> {}
                }
            }
            // The refresh spinner mirrors the event, which must be a non-null Boolean.
            5 -> {
                (target as PageListBinding).swipeRefresh.isRefreshing = event as Boolean
            }
            6 -> {
                val activity = target as SearchActivity
                val linkUrl = event as String
                ClipboardHelper.showText(activity, linkUrl)
            }
            7 -> {
                val fragment = target as FilterFragment
                @Suppress("UNCHECKED_CAST")
                val list = event as List<Nothing>
                fragment.filterAdapter.apply {
                    filters.clear()
                    filters.addAll(list)
                    notifyDataSetChanged()
                }
            }
            8 -> {
                val binding = target as FragmentPasswordBinding
                val model = event as PasswordViewModel.PasswordFragmentUIModel
                binding.setUiModel(model)
            }
            9 -> {
                val viewModel = target as PasswordViewModel
                // The title may be null and is passed to DispatchingObserver unchanged, while the
                // action label is always the reset-app string.
                val title = event as String?
                viewModel.actionMessage.show(
                    viewModel.getString(R.string.security_reset_app_button),
                    DispatchingObserver(viewModel, title)
                )
            }
            10 -> {
                val activity = target as ShareReceiverActivity
                // A null URI does nothing. Otherwise contact details open for the session owner's
                // own id, with editing enabled and the URI passed as the shared avatar.
                val avatarUri = event as URI?
                avatarUri?.let { uri ->
                    val navigator = activity.getAppNavigator()
                    val sessionOwnerId = activity.session.getUserId()
                    val intent = Intent(navigator.context, ContactDetailsActivity::class.java)
                    intent.putExtra("contactId", sessionOwnerId)
                    intent.putExtra("sharedAvatar", uri)
                    intent.putExtra("editProfileEnabled", true)
                    navigator.context.startActivity(intent)
                }
            }
            11 -> {
                val manager = target as UploadManager
                val pendingRequests = event as Map<*, *>?

                // Unbind once no transfers are pending, bind while there are some
                if (pendingRequests != null && pendingRequests.isEmpty() && manager.isBound) {
                    try {
                        // If unbindService throws, the error is logged and isBound is still
                        // cleared, both in the finally block and again after the try.
                        manager.context.unbindService(manager)
                    } catch (throwable: Throwable) {
                        try {
                            Logger2.logError(throwable)
                        } finally {
                            manager.isBound = false
                        }
                    }
                    manager.isBound = false
                } else if (!pendingRequests.isNullOrEmpty() && !manager.isBound) {
                    // isBound takes bindService's result, so a failed bind leaves it false and the
                    // next non-empty map tries again.
                    manager.isBound = manager.context.bindService(
                        Intent(manager.context, FileTransferService::class.java),
                        manager,
                        Context.BIND_AUTO_CREATE
                    )
                }
            }
            else -> {
                // Kind 12 is handled by this else branch.
                val helper = target as ScrollHelper
                val data = event as androidx.paging.PagedList<*>?

                if (data != null && data.size > 0 && helper.scrollBehavior == ScrollBehavior.SCROLL_TO_FIRST_POSITION) {
                    val recyclerView = helper.recyclerView
                    val offset = ViewExtensions.animationDuration(recyclerView) / 4
                    ViewExtensions.runDelayed(recyclerView, offset, ScrollToTopAction(data, helper))
                }
            }
        }
    }
}
