/*
 * Routes LiveData updates from the news details screen to UI actions, with an integer tag on each
 * instance deciding how every incoming value is cast and handled. Each branch reads state from the
 * owning NewsDetailsFragment and its view model, then starts coroutine loads, updates the child
 * comments fragment and social widget, or opens links. When opening a link in tag 1 fails, the
 * subtitle observer is registered again under tag 7, so later values reach the clipboard branch
 * instead.
 */
package app.news

import android.view.View
import androidx.lifecycle.Observer
import app.features.openUrl
import app.input.ClipboardHelper
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import timber.log.Timber

// The tag selects which of the details screen's observed values this instance handles.
class FragmentObserver(private val owner: NewsDetailsFragment, private val tag: Int) :
    Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (tag) {
            // Only a true value starts the web view load, and the job is kept in loadJob; nothing
            // happens if no article data has loaded yet.
            0 -> {
                if (o as Boolean) {
                    owner.viewModel.newsResource.value?.data?.let { article ->
                        owner.loadJob = owner.launch {
                            owner.articleWebViewLoadCoroutine(article)
                        }
                    }
                }
            }
            1 -> {
                // The cast is inside the try, so a value that is not a String ends in the catch as
                // well.
                try {
                    val url = o as String
                    if (!url.isBlank()) {
                        owner.featureModule.open(url)
                    }
                } catch (e: Exception) {
                    Timber.w(e)
                    // removeObservers drops every observer the view lifecycle holds on
                    // noPermissionSubtitle, so only the new tag 7 observer receives its later
                    // values.
                    owner.viewModel.noPermissionSubtitle.removeObservers(owner.viewLifecycleOwner)
                    owner.viewModel.noPermissionSubtitle.observe(owner.viewLifecycleOwner, FragmentObserver(owner, 7))
                }
            }
            2 -> {
                if (o as Boolean) {
                    owner.newsItem?.news?.let { article ->
                        val targetTypeEnum = TargetTypeEnum.BLOG_ARTICLE
                        val activitiesViewModel = owner.viewModel
                        val senderId = owner.userSession.getUserId()
                        // The previous job is cancelled first, so a repeated true does not leave
                        // the earlier activities load running; the comments load below is launched
                        // without being tracked.
                        activitiesViewModel.activitiesJob?.cancel()
                        activitiesViewModel.activitiesJob = activitiesViewModel.launch {
                            activitiesViewModel.loadActivities(targetTypeEnum, senderId, article.id)
                        }
                        val commentsViewModel = owner.viewModel
                        // A missing sender id is passed as an empty string for the comments target
                        // creator.
                        val targetCreatorId = article.senderId.orEmpty()
                        commentsViewModel.launch {
                            commentsViewModel.loadComments(targetTypeEnum, targetCreatorId, article.id)
                        }
                    }
                }
            }
            // A null response is ignored; otherwise the count goes to the child comments fragment
            // and the liked flag goes to the social widget.
            3 -> (o as LikeCountResponse?)?.let {
                val comments =
                    owner.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                comments.setLikeCount(it.count)
                (owner.view?.findViewById<View>(R.id.socialComponents2) as SocialComponents2)
                    .setLikeState(it.likedBySender)
            }
            4 -> {
                val socialComponents = owner.view?.findViewById<View>(
                    R.id.socialComponents2
                ) as SocialComponents2
                val subscribed = o as Boolean
                socialComponents.setSubscribedState(subscribed)
            }
            5 -> {
                val comments =
                    owner.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
                val commentCount = o as Int
                comments.setCommentCount(commentCount)
            }
            6 -> {
                val urlFragment = o as String?
                val url = "https://" + owner.userSession.getDomain() + urlFragment
                owner.homeModule.openUrl(url)
            }
            else -> {
                val url = o as String
                ClipboardHelper.showText(owner, url)
            }
        }
    }
}
