/*
 * Drives the community details screen from view-model data, with each instance reacting to one
 * kind of value chosen at construction. A Community value fills the avatar, toolbar title and
 * feeds fragment, and sets up the join or request bar. Other kinds update the member row, the
 * protected label, the join button text, error toasts, or close the activity. Some branches
 * register further instances of this class on other view-model values, so one emission can lead to
 * more observers. The slide animations for the join bar depend on RequestLayoutShowListener and
 * RequestLayoutHideListener to change its visibility.
 */
package app.communities

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsEvent
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.views.RowImageGroupView
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.chat.attachment.toVisibility
import app.image.AvatarImageLoader
import app.news.FeedsContainerFragment
import app.requests.RequestedCommunityObserver
import app.input.ClipboardHelper
import kotlinx.coroutines.launch

/**
 * Observer for the community details screen; [kind] selects which value it handles.
 */
class CommunityDetailsObserver(
    private val activity: CommunityDetailsActivity,
    private val kind: Int
) : Observer<Any?> {

    /**
     * Each instance handles one value type, chosen by kind. 0 is a Community, 1 a
     * TimelineDetailsEvent, 2 a member list, 3 a protected flag, 4 starts observing the
     * leave-admin error text, 5 a String shown as a toast, and any other kind (6 is used)
     * the join button text. A value of the wrong type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Every value is cast without a check, so a kind and the value it observes have to match
        // where the observer is registered.
        when (kind) {
            0 -> {
                val community = value as Community?
                if (community != null) {
                    // Visit tracking runs only when the integration feature flag is on, and it is
                    // launched as a coroutine from the view model's receiver rather than run
                    // inline in this callback.
                    with(activity.viewModel) {
                        if (featureManager.isIntegrationEnabled()) {
                            launch {
                                trackCommunityAsVisited()
                            }
                        }
                    }

                    // The loader receives both the avatar image view and the initials label, so it
                    // has a fallback when the avatar URL is null.
                    activity.imageLoader.setPersonAvatar(
                        avatarUrl = community.imageUrls?.avatar,
                        displayNameInitials = community.displayNameInitials,
                        color = community.color,
                        image = activity.findViewById<AppCompatImageView>(R.id.communityAvatar),
                        label = activity.findViewById<TextView>(R.id.communityImageReplacementInitials)
                    )

                    activity.findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar).run {
                        title = community.name
                        // Using one semibold typeface for the collapsed and expanded states keeps
                        // the title font the same while the toolbar collapses.
                        val typeface = ResourcesCompat.getFont(context, R.font.semibold)
                        setCollapsedTitleTypeface(typeface)
                        setExpandedTitleTypeface(typeface)
                    }

                    // Looking the fragment up by tag reuses one that the fragment manager already
                    // holds, for example after recreation or on a later Community emission. Its
                    // arguments are set only when it is first built, so later changes to the name
                    // or avatar do not reach an existing fragment.
                    var fragment = activity.supportFragmentManager.findFragmentByTag(
                        "tag_feeds_container_fragment"
                    )
                    if (fragment == null) {
                        fragment = Bundle().apply {
                            putString("senderId", community.id)
                            putString("senderName", community.name)
                            putString("senderAvatar", community.imageUrls?.avatar)
                            putSerializable("feedType", FeedType.COMMUNITY_TIMELINE)
                            // Example: an open community with membershipStatus NONE opens the feed
                            // on the community info tab, while a closed one, or one the user has
                            // already joined, keeps the default tab.
                            if (community.isOpen && community.membershipStatus == MembershipStatus.NONE) {
                                putSerializable("selectedFeedTab", AppKey.COMMUNITY_INFO)
                            }
                        }.let {
                            FeedsContainerFragment().apply {
                                setArguments(it)
                            }
                        }
                    }
                    // A fragment found under this tag that is not a FeedsContainerFragment makes
                    // this cast throw ClassCastException.
                    activity.feedsFragment = fragment as FeedsContainerFragment
                    // A reused fragment is normally already added, so only a newly built one goes
                    // through the transaction. Adding the same instance a second time would throw.
                    if (activity.feedsFragment.isAdded.not()) {
                        activity.supportFragmentManager.beginTransaction().apply {
                            val feedsFragment = activity.feedsFragment
                            add(
                                activity.findViewById<FrameLayout>(R.id.communityDetailsContainer).id,
                                feedsFragment,
                                "tag_feeds_container_fragment"
                            )
                        }.commit()
                    }
                    // Any editor-action listener on the join text is cleared before the status
                    // branches below configure the bar.
                    activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView).setOnEditorActionListener(null)
                    when (community.membershipStatus) {
                        MembershipStatus.NONE -> {
                            activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).run {
                                background = ContextCompat.getDrawable(context, R.drawable.ripple_subscribe_page_background)
                                // The click listener is given this community snapshot, so later
                                // emissions replace it with a fresh one.
                                val listener = CommunityDetailsClickListener(community, activity)
                                setOnClickListener(listener)
                                val text = if (community.isOpen) {
                                    activity.viewModel.stringResource(R.string.community_join_button)
                                } else {
                                    activity.viewModel.stringResource(R.string.community_request_to_join_button)
                                }
                                // The label is observed with the activity as lifecycle owner by a
                                // kind-6 instance, which writes it into the join text view.
                                text.observe(activity, CommunityDetailsObserver(activity, 6))
                            }
                        }
                        MembershipStatus.REQUESTED -> {
                            // Pending requests get the cancel text through
                            // RequestedCommunityObserver and the subscribed-style background in
                            // place of the join ripple.
                            activity.viewModel.cancelRequestButtonText.observe(activity, RequestedCommunityObserver(activity, community))
                            activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).apply {
                                background = ContextCompat.getDrawable(activity.baseContext, R.drawable.ripple_subscribed_page_background)
                            }
                        }
                        else -> {
                        }
                    }
                    // NONE and REQUESTED show the bar and any other status hides it. Each
                    // animation starts only from the opposite visibility, so repeated emissions
                    // with the same status do not replay it, and an INVISIBLE bar is animated by
                    // neither branch.
                    when (community.membershipStatus) {
                        MembershipStatus.REQUESTED,
                        MembershipStatus.NONE -> {
                            AnimationUtils.loadAnimation(activity, R.anim.slide_to_top).let {
                                it.setAnimationListener(RequestLayoutShowListener(activity))
                                if (activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).visibility == View.GONE) {
                                    activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).startAnimation(it)
                                }
                            }
                        }
                        else -> {
                            AnimationUtils.loadAnimation(activity, R.anim.slide_to_bottom).let {
                                it.setAnimationListener(RequestLayoutHideListener(activity))
                                if (activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).visibility == View.VISIBLE) {
                                    activity.findViewById<FrameLayout>(R.id.requestToJoinCommunityLayout).startAnimation(it)
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                // A null event or any event other than FINISH leaves the screen open.
                if (value as TimelineDetailsEvent? == TimelineDetailsEvent.FINISH) {
                    activity.finish()
                }
            }

            2 -> {
                // Members without a username are dropped. Example: three members, one with a null
                // username, give two names, and orEmpty never fires after the filter.
                val usernames = (value as List<CommunityMember>).filter {
                    it.user.username != null
                }.map {
                    it.user.username.orEmpty()
                }
                // The total comes from the loaded community details and falls back to 0 when they
                // have not arrived yet, so it can be larger than the number of names.
                activity.findViewById<RowImageGroupView>(R.id.communityMembersCount).setImages(
                    usernames,
                    activity.viewModel.communityDetails.value?.memberCount ?: 0
                )
            }

            3 -> {
                val isProtected = value as Boolean
                // The member row and the protected label get opposite booleans, so they always
                // take opposite visibility values.
                activity.findViewById<RowImageGroupView>(R.id.communityMembersCount).visibility = (!isProtected).toVisibility()
                activity.findViewById<TextView>(R.id.communityProtected).visibility = isProtected.toVisibility()
            }

            4 -> {
                // The delivered value is not read. Each delivery registers another kind-5 observer
                // on the leave-admin error text.
                activity.viewModel.leaveAdminErrorText.observe(activity, CommunityDetailsObserver(activity, 5))
            }

            5 -> {
                // A null error text fails the cast to String and throws.
                ClipboardHelper.showError(activity, value as String)
            }

            else -> {
                // This branch also sets the text colour to white each time, overriding any colour
                // set elsewhere for this view.
                activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView).run {
                    text = value as String
                    setTextColor(ContextCompat.getColor(context, R.color.text_color_white))
                }
            }
        }
    }
}

/** The feeds shown under the community header; set before it is read. */
private var CommunityDetailsActivity.feedsFragment: FeedsContainerFragment
    get() = detailsFragment!!
    set(value) {
        // The value is stored in the activity's nullable detailsFragment, and the getter's !!
        // throws if it is read before the first Community emission sets it.
        detailsFragment = value
    }
