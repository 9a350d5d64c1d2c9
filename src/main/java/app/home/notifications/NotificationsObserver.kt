/*
 * Applies LiveData updates from NotificationsFragment to the screen, with one observer class whose
 * integer kind picks the handler. Kind 0 shows the paged list, kinds 1 and 2 drive the refresh
 * spinner, kind 3 opens a notification's target, kind 4 shows a toast, and kind 6 and the
 * remaining kinds show a string through ClipboardHelper.showMessage. It reads the fragment's
 * viewModel, adapter, listener and views directly. Navigation switches on the target name and
 * either builds a URL for homeModule.navigateFromUrl or calls into featureModule. Failures go
 * either to the fragment's observeErrors or to a new observer on errorSubtitle.
 */
package app.home.notifications

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.reisser.engage.android.R
import extensions.onAnimationFinished
import app.model.Notification2
import navigation.NewsDetailsDestination
import app.paging.NotificationsPage
import app.input.ClipboardHelper
import app.recycler.RecyclerViewHelper

// Handles the LiveData updates of the fragment; kind selects which one.
internal class NotificationsObserver(private val fragment: NotificationsFragment,
                                    private val kind: Int) : Observer<Any?> {
    /**
     * The value arrives untyped and is cast per kind, so each stream must be registered with the
     * kind that matches its payload.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null page is allowed and is passed on to submitList unchanged.
                val pagedList = value as NotificationsPage<NotificationUIListItem>?
                val emptyView = fragment.requireView().findViewById<LinearLayout>(R.id.emptyStateView)
                val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
                // Show nothing, the empty state or the list depending on the list state
                when (ClipboardHelper.listState(fragment.viewModel.pagedNotifications).ordinal) {
                    0 -> {
                        emptyView.visibility = View.GONE
                        recycler.visibility = View.GONE
                    }
                    1 -> {
                        emptyView.visibility = View.VISIBLE
                        recycler.visibility = View.GONE
                    }
                    2 -> {
                        emptyView.visibility = View.GONE
                        recycler.visibility = View.VISIBLE
                    }
                }

                // The page is submitted after visibility is set.
                fragment.adapter.submitList(pagedList)

                val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
                // Jumps to the top only when the user has not scrolled and there is at least one
                // item. The jump is handed to the recycler's onAnimationFinished extension rather
                // than run at once.
                if (!RecyclerViewHelper.isScrolled(recyclerView) && fragment.adapter.itemCount > 0) {
                    recyclerView.onAnimationFinished(ScrollToTopAction)
                }
            }
            1 -> {
                // Kinds 1 and 2 both need a non-null Boolean and set the same spinner, so
                // whichever stream updates last decides. For example, refreshing true followed by
                // mark-all loading false hides the spinner.
                val refreshing = value as Boolean
                val refreshLayout = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.notificationsSwipeRefreshLayout)
                refreshLayout.isRefreshing = refreshing
            }
            2 -> {
                val loading = value as Boolean
                val refreshLayout = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.notificationsSwipeRefreshLayout)
                refreshLayout.isRefreshing = loading;
            }
            3 -> {
                (value as Notification2?)?.let {
                    notification ->
                    try {
                        notification.target?.let {
                            notificationTargetResponse ->
                            when(notificationTargetResponse.name) {
                                "wiki-article" -> {
                                    // Params are passed even when null here, while "file" and
                                    // "user" skip navigation on null params.
                                    fragment.homeModule.navigateFromUrl(fragment.featureModule.buildPageUrl(notificationTargetResponse.params))
                                }
                                "blog-article" -> {
                                    // The success callback wraps the news in
                                    // NewsDetailsDestination for the listener, and the error
                                    // callback passes the error to ClipboardHelper.showMessage.
                                    fragment.viewModel.goToNewsDetails(fragment.featureModule.buildAppBlogUrl(notificationTargetResponse.params), { news -> fragment.listener?.onNewsClicked(NewsDetailsDestination(news)) }) {
                                        error -> ClipboardHelper.showMessage(fragment, error)
                                    }
                                }
                                "file" -> {
                                    notificationTargetResponse.params?.let {
                                        params ->
                                        fragment.homeModule.navigateFromUrl(fragment.featureModule.buildFileUrl(params))
                                    }
                                }
                                "user" -> {
                                    notificationTargetResponse.params?.let {
                                        params ->
                                        try {
                                            val url = "contact://@" + params.id
                                            fragment.homeModule.navigateFromUrl(url)
                                        } catch (e: Exception) {
                                            fragment.observeErrors()
                                        }
                                    }
                                }
                                "workspace" -> {
                                    notificationTargetResponse.params?.let {
                                        param ->
                                        try {
                                            // Only CantAccessCommunitiesException is handled here;
                                            // any other exception falls through to the outer
                                            // catch.
                                            fragment.featureModule.openCommunityDetails(param.id)
                                        } catch (e: CantAccessCommunitiesException) {
                                            fragment.observeErrors()
                                        }
                                    }
                                }
                                "workspace-list" -> {
                                    notificationTargetResponse.params?.let {
                                        // Params only need to be non-null; their content is not
                                        // used.
                                        fragment.featureModule.openCommunitiesList(true)
                                    }
                                }
                                "timeline_item" -> {
                                    notificationTargetResponse.params?.let {
                                        // The whole params object is passed, not only its id.
                                        fragment.homeModule.navigateFromUrl(fragment.featureModule.buildTimelineItemUrl(it))
                                    }

                                }
                                "comment" -> {
                                    notificationTargetResponse.params?.let {
                                        params ->
                                        params.parentTargetType?.let {
                                            when (it) {
                                                "timeline-item" -> {
                                                    params.parentTargetId?.let {
                                                        // The copy keeps all params but swaps id for
                                                        // parentTargetId, and a null URL skips navigation.
                                                        val url = fragment.featureModule.buildTimelineItemUrl(params.copy(id = it))
                                                        url?.let {
                                                            fragment.homeModule.navigateFromUrl(url)
                                                        }
                                                    }
                                                }
                                                "wiki-article" -> {
                                                    // The id and appId are both taken from the parent
                                                    // fields. When parentTargetId is null, buildPageUrl
                                                    // receives null.
                                                    fragment.homeModule.navigateFromUrl(fragment.featureModule.buildPageUrl(params.parentTargetId?.let { params.copy(id = it, appId = params.parentTargetAppId) }))
                                                }
                                                "file" -> {
                                                    params.parentTargetId?.let {
                                                        // Only the id is replaced; appId keeps the comment's
                                                        // own value.
                                                        fragment.homeModule.navigateFromUrl(fragment.featureModule.buildFileUrl(params.copy(id = it)))
                                                    }

                                                }
                                                "blog-article" -> {
                                                    // This builds the parent params the same way as the
                                                    // wiki branch, then uses the same success and error
                                                    // callbacks as a top-level blog article.
                                                    fragment.viewModel.goToNewsDetails(fragment.featureModule.buildAppBlogUrl(params.parentTargetId?.let { params.copy(id = it, appId = params.parentTargetAppId) }), {
                                                        news -> fragment.listener?.onNewsClicked(NewsDetailsDestination(news))
                                                    }) {
                                                        error -> ClipboardHelper.showMessage(fragment, error)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                "workspace-requested" -> {
                                    // Uses the notification's author rather than the target
                                    // params, and opens the URL in a browser instead of
                                    // navigateFromUrl.
                                    fragment.featureModule.let { it1 -> it1.openInBrowser(it1.buildWorkspaceMembersUrl(notification.author)) }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        if (e is ModuleNotSupportedException) {
                            fragment.observeErrors()
                        } else {
                            // A fresh kind 6 observer is registered on each such failure, and it
                            // then shows the errorSubtitle string.
                            fragment.viewModel.errorSubtitle.observe(fragment.viewLifecycleOwner, NotificationsObserver(fragment, 6))
                        }
                    }
                }
            }
            4 -> {
                // The value is ignored, and the same fixed message is shown for every event.
                Toast.makeText(fragment.requireActivity(), R.string.notifications_read_all_message, Toast.LENGTH_SHORT).show();
            }
            6 -> {
                // Kind 6 and the else branch, which takes kind 5 from observeErrors, handle the
                // value the same way and need a non-null String.
                val text = value as String
                ClipboardHelper.showMessage(fragment, text)
            }
            else -> {
                val text = value as String
                ClipboardHelper.showMessage(fragment, text)
            }
        }
    }
}
