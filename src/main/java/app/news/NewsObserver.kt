/*
 * Observes the live data of the news detail screen and updates the fragment's views; mode chooses
 * which stream is handled. In mode 0, the news stream updates the fragment's stored item, header,
 * image, author, loading state, article and comments fragment. In widget layout it also registers
 * a mode 2 instance on openItemEvent, which fills in the page sender. The mode 0 instance keeps
 * that child observer so it can be swapped on later emissions.
 */
package app.news

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.common2.formatRelativeTimestamp
import app.model.News
import app.model.Sender
import app.repository2.Resource
import app.ui.binding.FragmentNewsDetailsBinding
import app.ui.common.setAllOnClickListener
import app.chat.attachment.toVisibility
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch

/**
 * [mode] 0 observes the news resource, 1 whether the article is public,
 * anything else the page sender.
 */
class NewsObserver(
    private val fragment: NewsDetailsFragment,
    private val binding: FragmentNewsDetailsBinding,
    private val mode: Int
) : Observer<Any?> {

    /**
     * Child observer registered on openItemEvent; it is held so that a later Success can remove it
     * before adding a new one.
     */
    private var openItemObserver: NewsObserver? = null

    /**
     * Shortcut for the public-flag observer; its arguments come binding first and fragment second.
     */
    constructor(binding: FragmentNewsDetailsBinding, fragment: NewsDetailsFragment) : this(fragment, binding, 1)

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // An error shows the loading state; values that are neither Error nor Success are
                // ignored.
                if (value is Resource.Error<*>) {
                    fragment.setLoadingVisible(true)
                } else if (value is Resource.Success<*>) {
                    fragment.viewModel.apply {
                        // Tracking is launched on each Success while isFeatureEnabled() is true,
                        // with the view model as the receiver of launch.
                        if (isFeatureEnabled()) {
                            launch { TrackBlogArticleJob(fragment.viewModel).run() }
                        }
                    }
                    // A Success that carries null data is ignored.
                    val item = value.data as News?
                    if (item != null) {
                        // The stored item is replaced only when one exists; a null newsItem stays
                        // null, which leaves the time, title and edited fields below untouched.
                        fragment.newsItem = fragment.newsItem?.copy(news = item)
                        fragment.updateLayoutForPermissions(item)
                        binding.newsHeader.visibility = fragment.viewModel.isWidgetLayout.toVisibility()

                        if (fragment.viewModel.isWidgetLayout) {
                            with(fragment.binding) {
                                fragment.newsItem?.also {
                                    // Uses a relative timestamp built from the publish date, or an
                                    // empty string when there is no date.
                                    time.text = it.news.publishDate?.let { it1 ->
                                        formatRelativeTimestamp(it1, fragment.resources)
                                    } ?: ""
                                    title.text = it.news.title
                                }
                                // Removing the old observer first keeps repeated Success emissions
                                // from stacking several sender observers on openItemEvent.
                                openItemObserver?.let { fragment.viewModel.openItemEvent.removeObserver(it) }
                                openItemObserver = NewsObserver(fragment, this, 2)
                                fragment.viewModel.openItemEvent.observe(
                                    fragment.viewLifecycleOwner,
                                    openItemObserver!!
                                )
                                if (!item.teaserImageUrl.isNullOrEmpty()) {
                                    fragment.analytics.loadImageWithPlaceholder(
                                        item.teaserImageUrl ?: ""
                                    )
                                        .into(image)
                                    image.visibility = View.VISIBLE
                                } else {
                                    image.visibility = View.GONE
                                }
                                fragment.newsItem?.also {
                                    // The teaser text and the edited label appear only when edited
                                    // is exactly true; null counts as not edited.
                                    if (it.news.edited == true) {
                                        text.text = it.news.teaserText ?: ""
                                        text.visibility = View.VISIBLE
                                        editedLabel.visibility = View.VISIBLE
                                    } else {
                                        text.visibility = View.GONE
                                        editedLabel.visibility = View.GONE
                                    }
                                }

                                // The author row is shown only when an author converts to a
                                // Sender; otherwise its visibility is left untouched.
                                item.author?.toSender()?.also { sender ->
                                    fragment.analytics.setPersonAvatar(
                                        imageUrl = sender.imageUrls.avatar,
                                        initials = sender.displayNameInitials,
                                        colors = sender.color,
                                        initialsView = authorProfile.avatarLabel,
                                        iconView = authorProfile.avatarImage
                                    )
                                    authorName.text = sender.displayName
                                    authorLayout.visibility = View.VISIBLE
                                    authorLayout.setOnClickListener(
                                        AuthorClickListener(fragment, sender, 0)
                                    )
                                }
                            }
                        }
                        // An unpublished article keeps the loading state visible instead of
                        // loading its content.
                        if (item.published) {
                            fragment.setLoadingVisible(false)
                            fragment.loadArticle(item, false)
                        } else {
                            fragment.setLoadingVisible(true)
                        }
                        // The comments child fragment may be absent, in which case loading the
                        // comments and setting the subscribe button are skipped.
                        val fragmentGetSubComments =
                            fragment.childFragmentManager.findFragmentById(
                                R.id.commentsFragment
                            ) as CommentsFragment?
                        fragmentGetSubComments?.also {
                            it.loadNews(item)

                            // The subscribe button's visibility follows the subscription state of
                            // the comments view model.
                            it.view?.findViewById<ImageView>(R.id.subscribeButton)!!.visibility =
                                if (it.viewModel.isSubscribed()) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
            1 -> {
                // Any value other than true, including null, marks the article as private in the
                // subtitle.
                binding.toolbar.subtitle =
                    if (value != true) fragment.getString(R.string.article_private) else ""
            }
            else -> {
                // The default branch, used by the mode 2 child, treats the value as the page
                // sender; a null value leaves the page header unchanged.
                val sender = value as Sender?
                if (sender != null) {
                    fragment.analytics.setPersonAvatar(
                        imageUrl = sender.imageUrls.avatar,
                        initials = sender.displayNameInitials,
                        colors = sender.color,
                        initialsView = fragment.binding.pageAvatar.avatarLabel,
                        iconView = fragment.binding.pageAvatar.avatarImage
                    )
                    binding.pageName.text = sender.displayName
                    // Every view in the page community group opens this sender, with 1 as the last
                    // listener argument, compared with 0 for the author row.
                    binding.pageCommunityGroup.setAllOnClickListener(
                        AuthorClickListener(fragment, sender, 1)
                    )
                }
            }
        }
    }
}

/** Tracks the opened article once for the analytics ([trackBlogArticleJob]). */
private class TrackBlogArticleJob(private val viewModel: NewsDetailsViewModel) {
    fun run() = trackBlogArticleJob(viewModel)
}
