/*
 * Routes clicks from many screens, sheets, holders and views through a single View.OnClickListener
 * class. Each public constructor pairs one kind of target with a fixed integer tag and hands both
 * to the private constructor, which stores them once. onClick switches on that tag, casts the
 * stored target back to the matching type and runs its action. Most actions go back, dismiss a
 * sheet, start a screen or forward the click to a listener the target holds.
 */
package app.ui.clicks

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelActivity
import app.chat.attachment.ImageAttachmentView
import app.chat.attachment.fadeOutDefault
import app.contactlist.di.HomeContactsFragment
import app.documents.DocumentsAppFragment
import app.globalsearch.GlobalSearchFragment
import app.likes.LikesBottomSheetFragment
import app.news.EditCommentBottomSheet
import app.onboarding.ChangePasswordFragment
import app.onboarding.OnboardingFragment
import app.evtaRia.EvtaRiaFragment
import app.photo.PhotoAdapter
import app.timeline.ArticleShareViewHolder
import app.timeline.PageTimelineItemHolder
import app.wiki.WikiBottomSheetFragment
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch

class ClickActionListener : View.OnClickListener {

    /**
     * Each constructor fixes the tag for its target type, and onClick casts by tag alone. A tag
     * must therefore stay paired with the type its branch casts to, or the click ends in a
     * ClassCastException.
     */
    constructor(target: OtherAppsActivity) : this(0, target)
    constructor(target: DocumentsAppActivity) : this(1, target)
    constructor(target: ExpandableImageButtonLayout) : this(5, target)
    constructor(target: ChannelAttachmentsActivity) : this(6, target)
    constructor(target: SubCommentActivity) : this(7, target)
    constructor(target: EnforceAppUpdateActivity) : this(8, target)
    constructor(target: CommunityDetailsActivity) : this(9, target)
    constructor(target: FeedbackCultureCardsActivity) : this(10, target)
    constructor(target: HomeActivity) : this(12, target)
    constructor(target: CommentsFragment) : this(14, target)
    constructor(target: NotificationsActivity) : this(16, target)
    constructor(target: PhotoDetailActivity) : this(23, target)
    constructor(target: LanguageActivity) : this(25, target)
    constructor(target: SecurityActivity) : this(26, target)
    constructor(target: ShareReceiverActivity) : this(27, target)
    constructor(target: AcceptTermsActivity) : this(28, target)

    constructor(target: DocumentsAppFragment) : this(2, target)
    constructor(target: LikesBottomSheetFragment) : this(3, target)
    constructor(target: ChannelActivity) : this(4, target)
    constructor(target: GlobalSearchFragment) : this(11, target)
    constructor(target: HomeContactsFragment) : this(13, target)
    constructor(target: EditCommentBottomSheet) : this(15, target)
    constructor(target: PageTimelineItemHolder) : this(17, target)
    constructor(target: ArticleShareViewHolder) : this(18, target)
    constructor(target: WikiBottomSheetFragment) : this(19, target)
    constructor(target: ChangePasswordFragment) : this(20, target)
    constructor(target: OnboardingFragment) : this(21, target)
    constructor(target: EvtaRiaFragment) : this(22, target)
    constructor(target: PhotoAdapter) : this(24, target)
    /**
     * Tag 29 has no branch of its own and is handled by the else branch of onClick.
     */
    constructor(target: ImageAttachmentView) : this(29, target)


    /**
     * Selects the branch in onClick. The values 0 to 29 each belong to exactly one constructor.
     */
    val type: Int
    /**
     * Held as Any and cast back in onClick. The listener keeps this reference for as long as it is
     * attached to a view.
     */
    val target: Any

    /**
     * Private, so only the typed constructors can set a tag and target pair.
     */
    private constructor(type: Int, target: Any) {
        this.type = type
        this.target = target
    }

    /**
     * The clicked view is used only by the tag 15 branch, which passes it on to the sheet's delete
     * listener. Every other branch ignores it.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as OtherAppsActivity).onBackPressedDispatcher.onBackPressed()
            1 -> (target as DocumentsAppActivity).onBackPressed()
            2 -> (target as DocumentsAppFragment).requireActivity().onBackPressed()
            3 -> (target as LikesBottomSheetFragment).dismiss()
            4 -> (target as ChannelActivity).handleChannelActions()
            5 -> (target as ExpandableImageButtonLayout).changeState(ExpandableImageButtonLayout.State.Expanded)
            6 -> (target as ChannelAttachmentsActivity).onBackPressedDispatcher.onBackPressed()
            7 -> (target as SubCommentActivity).onBackPressedDispatcher.onBackPressed()
            8 -> (target as EnforceAppUpdateActivity).navigator.openAppStore()
            9 -> (target as CommunityDetailsActivity).onBackPressed()
            10 -> {
                val navigator = (target as FeedbackCultureCardsActivity).navigator
                // Builds an intent that opens home on the channels tab and starts it from the
                // navigator's activity. This activity is not finished here.
                val intent = navigator.createHomeIntent(HomeTab.CHANNELS)
                navigator.activity.startActivity(intent)
            }
            11 -> {
                val fragment = target as GlobalSearchFragment
                // Search is prepared before the menu item expands. If searchMenuItem is null, only
                // the preparation runs.
                fragment.prepareSearch()
                fragment.searchMenuItem?.expandActionView()
            }
            12 -> {
                val activity = target as HomeActivity
                // The selected item is read from the bottom navigation at click time, so the
                // result follows whichever tab is showing.
                val selectedItemId = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId
                // item id 1 is the channels tab
                if (selectedItemId == 1) {
                    // On any other tab the click does nothing.
                    val navigator = activity.navigator
                    val intent = Intent(navigator.activity, CreateChannelActivity::class.java)
                    navigator.activity.startActivity(intent)
                }
            }
            13 -> {
                val fragment = target as HomeContactsFragment
                // The refresh runs in a coroutine started by the fragment's launch, so onClick
                // returns before the contacts are reloaded.
                fragment.launch { fragment.refreshContacts() }
            }
            14 -> {
                val fragment = target as CommentsFragment
                // Requires the fragment's view with a commentList. The !! throws when the view is
                // gone or the list is missing.
                val adapter = fragment.view?.findViewById<RecyclerView>(R.id.commentList)!!.adapter
                // Scrolls to the top only when the list has at least one item. A null adapter
                // counts as zero items, so no scroll happens.
                if ((adapter?.itemCount ?: 0) > 0) {
                    fragment.view?.findViewById<RecyclerView>(R.id.commentList)!!.smoothScrollToPosition(0)
                }
                val scrollToBottomOverlay = fragment.view?.findViewById<View>(R.id.scrollToBottomOverlay)
                // The scroll-to-bottom overlay fades out whether or not a scroll happened, and the
                // !! throws if the overlay is missing.
                fadeOutDefault(scrollToBottomOverlay!!, 160L, 0, 2)
            }
            15 -> {
                val sheet = target as EditCommentBottomSheet
                // The delete listener gets the clicked view first, and then the sheet closes. If
                // no listener is set, the sheet only closes.
                sheet.deleteCommentClickListener?.onClick(v)
                sheet.dismiss()
            }
            16 -> (target as NotificationsActivity).onBackPressedDispatcher.onBackPressed()
            17 -> {
                val holder = target as PageTimelineItemHolder
                val item = holder.item
                // The click is ignored while the holder has no item bound.
                if (item != null) {
                    holder.clickListener.onItemClick(item)
                }
            }
            18 -> {
                val holder = target as ArticleShareViewHolder
                val item = holder.item
                // Same rule as tag 17: with no bound item, the listener is not called.
                if (item != null) {
                    holder.clickListener.onItemClick(item)
                }
            }
            // Closes through the sheet's dialog. If the dialog is null, nothing happens.
            19 -> (target as WikiBottomSheetFragment).dialog?.dismiss()
            20 -> (target as ChangePasswordFragment).requireActivity().onBackPressed()
            21 -> (target as OnboardingFragment).requireActivity().onBackPressed()
            22 -> (target as EvtaRiaFragment).subscriptionListener.onSubscriptionClick()
            23 -> (target as PhotoDetailActivity).onBackPressedDispatcher.onBackPressed()
            // Always passes false to onToggle, whatever the current state.
            24 -> (target as PhotoAdapter).onImageClickListener.onToggle(false)
            25 -> (target as LanguageActivity).onBackPressedDispatcher.onBackPressed()
            26 -> (target as SecurityActivity).onBackPressed()
            // Finishes the activity directly instead of going through back handling.
            27 -> (target as ShareReceiverActivity).finish()
            28 -> (target as AcceptTermsActivity).onBackPressed()
            else -> {
                // Reached by tag 29 and by any other tag not listed above. Both are cast to
                // ImageAttachmentView.
                val attachmentView = target as ImageAttachmentView
                // The view passes its own attachment and itself to onAttachmentClick.
                attachmentView.onAttachmentClick(attachmentView.attachment, attachmentView)
            }
        }
    }
}
