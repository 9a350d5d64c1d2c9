/*
 * Updates the page detail screen from LiveData values. With type 0 it receives a Resource of Page.
 * On a success that carries data, it attaches the feeds fragment once, fills in the avatar, cover,
 * title and bell, and starts observing the publicity label with a MembersCountObserver. On every
 * success it also marks the page visited and adds a ToolbarOffsetListener to the app bar. With any
 * other type it receives a Boolean and either slides the subscribe button out after a one-second
 * pause or slides it back in.
 */
package app.evtaRia

import android.os.Bundle
import app.evtaria.hasCover
import app.evtaria.title
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.AvatarImageLoader
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.features.BaseFragment
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.news.FeedsContainerFragment
import app.repository2.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common2.systemDpToPx

// type 0 observes the page resource, any other type the subscribe button state
internal class PageDetailsObserver(
    private val activity: EvtaRiaDetailActivity,
    private val type: Int
) : Observer<Any?> {
    /**
     * The casts below are unchecked. Type 0 must be fed Resource values, and any other type
     * non-null Booleans, or the cast throws.
     */
    override fun onChanged(obj: Any?) {
        when (type) {
            0 -> {
                activity.apply {
                    val page = obj as Resource<Page?>
                    if (page is Resource.Success) {
                        page.data?.let { validData ->
                            var feedsContainerFragment = supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")
                            // Reusing the fragment found by tag keeps a repeated emission from
                            // building a second one. Arguments are set only on a newly created
                            // fragment.
                            if (feedsContainerFragment == null) {
                                feedsContainerFragment = FeedsContainerFragment()
                                feedsContainerFragment.arguments = Bundle().apply {
                                    putString("senderId", validData.id)
                                    putString("senderName", validData.displayName)
                                    putString("senderAvatar", validData.imageUrls?.avatar ?: "")
                                    putSerializable("feedType", FeedType.PAGE_TIMELINE)
                                    // A public page the user hasn't subscribed to opens on the
                                    // page info tab. In every other case no tab is requested.
                                    if (validData.isPublic && !validData.subscribed) putSerializable("selectedFeedTab", AppKey.PAGE_INFO)
                                }
                            }
                            detailFragment = feedsContainerFragment as FeedsContainerFragment

                            // The add uses the same tag as the lookup above, so later emissions
                            // can find this fragment again.
                            if (!feedsContainerFragment.isAdded) {
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        findViewById<FrameLayout>(R.id.page_details_activity_fragment_container).id,
                                        detailFragment as BaseFragment,
                                        "tag_feeds_container_fragment"
                                    )
                                    .commit()
                            }

                            // pageRepositoryLazy's value is the AvatarImageLoader that the private
                            // helpers at the end of this file extend.
                            pageRepositoryLazy.value.loadAvatar(
                                validData.imageUrls?.avatar,
                                validData.name,
                                validData.color,
                                findViewById<AppCompatImageView>(R.id.pageAvatar),
                                findViewById<TextView>(R.id.pageImageReplacement)
                            )

                            // The cover and its replacement swap between VISIBLE and INVISIBLE,
                            // never GONE, so both keep their layout space.
                            if (validData.hasCover()) {
                                findViewById<AppCompatImageView>(R.id.pageCoverImage).visibility = View.VISIBLE
                                findViewById<View>(R.id.pageCoverReplacement).visibility = View.INVISIBLE
                                findViewById<View>(R.id.pageCoverGradientBackground).visibility = View.VISIBLE
                                // Even when hasCover is true, a null cover URL leaves the image
                                // view visible but with nothing loaded into it.
                                validData.imageUrls?.cover?.let {
                                    pageRepositoryLazy.value.load(
                                        it,
                                        "XL",
                                    ).into(findViewById<AppCompatImageView>(R.id.pageCoverImage))
                                }
                            } else {
                                findViewById<AppCompatImageView>(R.id.pageCoverImage).visibility = View.INVISIBLE
                                findViewById<View>(R.id.pageCoverReplacement).visibility = View.VISIBLE
                                findViewById<View>(R.id.pageCoverGradientBackground).visibility = View.INVISIBLE
                            }

                            // Margins are given in dp and converted by scale. A subscribed page
                            // starts the expanded title at 115 dp, 27 dp further in than the 88 dp
                            // used when there is no bell.
                            if (validData.subscribed) {
                                findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).expandedTitleMarginStart = 115.scale()
                                findViewById<TextView>(R.id.pageName).setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_bell_filled_action_colour,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).expandedTitleMarginStart = 88.scale()
                                // Passing 0 for every drawable clears a bell left over from an
                                // earlier subscribed emission.
                                findViewById<TextView>(R.id.pageName).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            }
                            findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).apply {
                                title = validData.title
                                // The same bold font is set for both the collapsed and expanded
                                // states, so the title keeps its weight while the toolbar
                                // collapses.
                                ResourcesCompat.getFont(context, R.font.bold).let {
                                    setCollapsedTitleTypeface(it)
                                    setExpandedTitleTypeface(it)
                                }
                            }
                            // A missing subscriber count is passed on as 0.
                            val membersCount = validData.memberCount?.toInt() ?: 0
                            // The activity is the lifecycle owner, so the label reaches
                            // MembersCountObserver only while the activity is active.
                            viewModel.getPublicityLabel(validData.isPublic).observe(activity, MembersCountObserver(activity, membersCount))
                        }
                        // Unlike the block above, this runs for every Success, even when its data
                        // is null.
                        viewModel.trackPageAsVisited()
                        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
                            ToolbarOffsetListener(activity)
                        )
                    }
                }
            }
            else -> {
                activity.apply {
                    // true asks for the subscribe button to be shown, false for it to be hidden.
                    val showButton = obj as Boolean

                    // Hiding starts only from VISIBLE and showing only from GONE. Repeated values
                    // of the same state therefore do nothing, and an INVISIBLE layout matches
                    // neither branch.
                    if (!showButton && findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility == View.VISIBLE) {
                        // The button first switches to the subscribed look so that look is on
                        // screen before the button slides away.
                        findViewById<TextView>(R.id.subscribeToPageTextView).apply {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_filled, 0, 0, 0)
                            setTextColor(ContextCompat.getColor(activity, R.color.n600))
                        }
                        findViewById<FrameLayout>(R.id.subscribeToPageLayout).setBackgroundResource(R.drawable.ripple_subscribed_page_background)
                        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_to_bottom)
                        // The listener sets the layout to GONE when the slide ends, which is what
                        // lets the show branch below run again.
                        animation.setAnimationListener(SubscribeHideAnimationListener(activity))
                        // launch runs in the activity's coroutine scope. The one-second delay
                        // holds the subscribed look on screen before the slide-out starts.
                        launch {
                            delay(1000L)
                            findViewById<FrameLayout>(R.id.subscribeToPageLayout).startAnimation(animation)
                        }

                    } else if (showButton && findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility == View.GONE) {
                        // The layout is made VISIBLE before the slide-in so the animation has a
                        // view to draw, and it is reset to the unsubscribed look.
                        findViewById<FrameLayout>(R.id.subscribeToPageLayout).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.subscribeToPageLayout).setBackgroundResource(R.drawable.ripple_subscribe_page_background)
                        findViewById<TextView>(R.id.subscribeToPageTextView).apply {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_unfilled, 0, 0, 0)
                            setTextColor(ContextCompat.getColor(activity, R.color.text_color_white))
                        }
                        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_to_top)
                        findViewById<FrameLayout>(R.id.subscribeToPageLayout).startAnimation(animation)
                    }
                }
            }
        }
    }
}

private val Page.isPublic get() = pageIsPublic

/** The page's subscriber count, shown as its members. */
private val Page.memberCount get() = userSubscriptionsCount

/** [this] many dp, in pixels. */
private fun Int.scale() = systemDpToPx(this)

/** Shows the page's avatar, or its initials on its color when it has none. */
private fun AvatarImageLoader.loadAvatar(
    avatarUrl: String?,
    displayNameInitials: String?,
    color: String?,
    image: ImageView?,
    label: TextView?,
) = setPersonAvatar(avatarUrl, displayNameInitials, color, image, label)

/** Loads the image at [url] in the size [imageSize]. */
private fun AvatarImageLoader.load(url: String, imageSize: String) = loadBitmap(url, imageSize)
