/*
 * Updates one WikiDetailsFragment from the wiki detail screen's LiveData streams. Each instance
 * handles the single stream chosen by kind and casts the value to that stream's type. Kind 0 binds
 * the article once and sets loaded, article and response on the fragment. It then registers a kind
 * 9 observer, handled by the else branch, for the paged child articles. Kind 2 stores the page
 * response and registers a kind 8 observer whose Sender becomes appConfig; kind 0 reads appConfig
 * for page and workspace authors. The other kinds push comment counts, like and subscribe state,
 * and clipboard text, or trigger a reload of likes and comments.
 */
package app.wiki

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.chat.attachment.setClickListenerForReferencedIds
import app.input.ClipboardHelper
import app.model.Sender
import app.repository2.Resource
import app.ui.clicks.ItemClickListener
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import androidx.paging.PagedList
import app.common2.formatRelativeTimestamp
import app.common2.systemDpToPx

/** One observer class for the wiki detail screen; [kind] selects which LiveData it handles. */
internal class WikiDetailObserver(
    private val fragment: WikiDetailsFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // The value's runtime type must match the kind. A mismatch throws ClassCastException, and
        // only the casts written with a nullable type accept null.
        when (kind) {
            0 -> {
                val f = fragment
                val (response, articleResource) = t as Pair<Resource<AppResponse>?, Resource<WikiArticle>?>

                // A null resource counts as loading too. These visibilities are recomputed on
                // every emission, even after the article is bound.
                val loading = articleResource?.data == null
                val hasAuthor = articleResource?.data?.author != null

                f.binding.run {
                    progressBar.visibility = if (loading) View.VISIBLE else View.GONE
                    webView.visibility = if (loading) View.GONE else View.VISIBLE
                    message.visibility = if (!loading && hasAuthor) View.VISIBLE else View.GONE
                    articleContent.visibility = if (loading) View.GONE else View.VISIBLE
                    commentsFragment.visibility = if (loading) View.GONE else View.VISIBLE
                }

                // Overwritten on each emission, including with null.
                f.response = response?.data

                // Binding runs once per fragment because of the loaded flag. If the article data
                // is null, the early return leaves loaded false, so a later emission can retry.
                if (!f.loaded && response?.data != null && articleResource != null) {
                    val article = articleResource.data ?: return
                    f.loaded = true
                    f.article = article
                    // The fragment is handed to LoadWikiArticleInWebView inside the block passed
                    // to f.launch.
                    f.launch { app.wiki.LoadWikiArticleInWebView(f)(this) }

                    f.binding.apply {
                        f.article?.also { current ->
                            date.setText(current.modified?.let { formatRelativeTimestamp(it, f.resources) } ?: "")
                            title.text = current.title
                        }
                        f.article?.author?.also { author ->
                            when (author.typeName) {
                                "page",
                                "workspace",
                                -> {
                                    f.repository.setPersonAvatar(
                                        f.appConfig?.imageUrls?.avatar,
                                        f.appConfig?.displayNameInitials,
                                        f.appConfig?.color,
                                        senderAvatar.avatar,
                                        senderAvatar.initials
                                    )
                                    SenderPublicIcon.visibility =
                                        if (f.appConfig?.senderIsPublic == true) View.VISIBLE else View.GONE
                                    // Thanks to the loaded guard, this observer is added only once
                                    // per fragment.
                                    f.viewModel3.publicLabel.observe(f.viewLifecycleOwner, ObserverDispatcher(SenderPublicIcon))
                                }

                                "user" -> {
                                    f.article?.also { article ->
                                        article.author?.also {
                                            f.repository.setPersonAvatar(
                                                it.imageUrls?.avatar,
                                                it.displayNameInitials,
                                                it.color,
                                                senderAvatar.avatar,
                                                senderAvatar.initials
                                            )
                                            SenderPublicIcon.visibility = View.GONE
                                            label.text = it.displayName
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        // The message view opens the author through click kind 5, or is hidden
                        // when the article has no author.
                        f.article?.author?.also {
                            message.setOnClickListener(WikiDetailClickListener(fragment, 5))
                        } ?: run {
                            message.visibility = View.GONE
                        }
                    }

                    // Comment permission gives the comments area full height, and neither
                    // permission gives 0. Like permission alone gives a 58 dp bar. For example,
                    // like true and comment false leads to the last branch.
                    val hasComments = article.permissions?.comment == true
                    val hasLikes = article.permissions?.like == true
                    val bothHidden = !hasComments && !hasLikes

                    if (hasComments) {
                        f.binding.commentsFragment.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    } else if (bothHidden) {
                        f.binding.commentsFragment.getLayoutParams().height = 0
                    } else {
                        f.binding.commentsFragment.getLayoutParams().height = systemDpToPx(58)
                    }
                    // The top box reserves 58 dp at the bottom unless both social features are
                    // hidden. The social container is always 58 dp tall.
                    val heightBox = if (bothHidden) 0 else systemDpToPx(58)
                    f.binding.topBox.setPadding(0, 0, 0, heightBox)
                    val socialHeight = systemDpToPx(58)
                    f.requireView()
                        .findViewById<ConstraintLayout>(R.id.socialComponentsContainer)
                        .getLayoutParams()
                        .height = socialHeight

                    // The web view already shows another article: drop the widgets pending for it.
                    val originalUrl = f.binding.webView.url
                    // The id must appear after at least one character of the URL. With id 42, a
                    // URL ending in /wiki/42 keeps the widgets, while one ending in /wiki/7 clears
                    // them.
                    if (originalUrl != null && !originalUrl.matches((".+" + article.id + ".*").toRegex())) {
                        f.viewModel3.pendingWidgets.clear()
                    }

                    // This is the first load of this article's child articles. A missing senderId
                    // is passed as "", and the pages arrive in the else branch.
                    f.viewModel3.wikiRepository.loadArticles(article.appId, article.senderId ?: "", article.id, true)
                        .observe(f.viewLifecycleOwner, WikiDetailObserver(f, 9))

                    // The safe cast skips this block when no comments fragment is attached. The
                    // subscribe button is shown only when the comments view model allows
                    // subscribing.
                    f.childFragmentManager.findFragmentById(R.id.commentsFragment)
                        .let { it as CommentsFragment? }?.apply {
                            setArticle(article)
                            requireView()
                                .findViewById<ImageView>(R.id.subscribeButton)
                                .visibility = if (socialViewModel().canSubscribe()) View.VISIBLE else View.GONE
                        }
                }
            }

            1 -> {
                val f = fragment
                // The comments fragment must be attached here, since the cast is non-null.
                val responseCount = t as Int
                (f.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment)
                    .apply {
                        setCommentCount(responseCount)
                    }
            }

            2 -> {
                val f = fragment
                val resPage = t as Resource<AppResponse>?
                f.response = resPage?.data ?: return
                f.binding.toolHeader.setTitle(f.response?.displayName)
                // All observers this view lifecycle owns on pageSource are removed first. This way
                // each page emission leaves exactly one kind 8 observer instead of stacking them.
                f.viewModel3.pageSource.removeObservers(f.viewLifecycleOwner)
                f.viewModel3.pageSource.observe(f.viewLifecycleOwner, WikiDetailObserver(f, 8))
                f.binding.senderName.setText(f.response?.senderName)
            }

            3 -> {
                val f = fragment
                val finished = t as Boolean?
                if (finished == true) {
                    f.binding.progressBar.visibility = View.GONE
                }
            }

            4 -> {
                val f = fragment
                val reload = t as Boolean
                if (reload) {
                    // A reload before any article is bound does nothing.
                    val article = f.article ?: return
                    val targetType = TargetTypeEnum.WIKI_ARTICLE
                    val articleId = article.id
                    val currentSenderId = f.userSession.currentUserId()
                    val viewModel = f.viewModel3
                    // The previous likes job is cancelled before the new one replaces it, so
                    // repeated reloads do not keep older like fetches running.
                    viewModel.job?.cancel()
                    viewModel.job = viewModel.launch {
                        viewModel.fetchLikesCount(targetType, currentSenderId, articleId)
                    }
                    val commentsViewModel = f.viewModel3
                    val targetSenderId = article.senderId ?: ""
                    commentsViewModel.launch {
                        commentsViewModel.fetchComments(targetType, targetSenderId, articleId)
                    }
                }
            }

            5 -> {
                val f = fragment
                // A null like response is ignored.
                val likeResponse = t as LikeCountResponse? ?: return

                (f.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment)
                    .setLikeCount(likeResponse.count)
                // The count goes to the comments fragment, and likedBySender drives the like
                // button state.
                f.requireView()
                    .findViewById<SocialComponents2>(R.id.socialComponents2)
                    .setLikeState(likeResponse.likedBySender)
            }

            6 -> {
                val f = fragment
                // A null subscription state is ignored.
                val subscribed = t as Boolean? ?: return
                f.requireView()
                    .findViewById<SocialComponents2>(R.id.socialComponents2)
                    .setSubscribedState(subscribed)
            }

            7 -> {
                val f = fragment
                val str = t as String
                // The emitted string is copied to the clipboard through the fragment.
                ClipboardHelper.copyText(f, str)
            }

            8 -> {
                val f = fragment
                val sender = t as Sender?
                f.appConfig = sender
                if (sender != null) {
                    f.repository.setPersonAvatar(
                        sender.imageUrls.avatar,
                        sender.displayNameInitials,
                        sender.color,
                        f.binding.pageCommunityAvatar.avatar,
                        f.binding.pageCommunityAvatar.initials
                    )
                    // The same ItemClickListener is attached to every view referenced by the
                    // group.
                    f.binding.pageCommunityGroup.setClickListenerForReferencedIds(ItemClickListener(f, sender))
                }
            }

            else -> {
                val f = fragment
                val notificationsPage = t as PagedList<*>
                // This branch handles kind 9 and any other kind. The section is hidden when the
                // page is empty.
                f.binding.childArticlesSection.visibility =
                    if (notificationsPage.size < 1) View.GONE else View.VISIBLE
                // Show more needs at least 10 items and an end not yet reached. For example, 10
                // items with endReached false shows it, while 9 items hides it.
                f.binding.showMoreButton.visibility =
                    if (notificationsPage.size >= 10) {
                        if (f.viewModel3.wikiRepository.endReached) View.GONE else View.VISIBLE
                    } else
                        View.GONE
                (f.adapter.value as ItemListAdapter).differ.apply {
                    // The list is submitted without a commit callback.
                    submitList(notificationsPage, null)
                }
            }
        }
    }
}

/** Shows the comments of the wiki article. */
private fun CommentsFragment.setArticle(article: app.news.CommentTarget) = setTimelineItem(article)

/** The view model behind the comments, which knows whether the user may subscribe. */
private fun CommentsFragment.socialViewModel() = commentsViewModel

/** The repository the child articles are paged from. */
private val WikiArticleViewModel.wikiRepository get() = wikiAppRepository

/** The child articles of [id] in the wiki app [appId], a page at a time; no app id counts as "". */
private fun WikiAppRepository.loadArticles(appId: String?, senderId: String, id: String?, isFirstLoad: Boolean) =
    pagedArticles(appId.orEmpty(), senderId, id, isFirstLoad)
