/*
 * Routes every value emitted to a LiveData observer to one of thirty targets, each a view,
 * binding, screen or view model. Each constructor takes one target type and stores it with a fixed
 * integer kind. onChanged switches on that kind, casts the target back to its type and casts the
 * value to what that branch expects before applying it. The two private extension properties at
 * the end give short names to binding fields used by the documents and share-composer branches.
 */
package app.ui.clicks

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.UnreadHeaderDecoration
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import com.quaranix.messenger.android.feature.channel.details.group.SaveState
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.reisser.engage.android.R
import com.google.android.flexbox.FlexboxLayout
import app.callbacks.ContactOptionsSheet
import app.channel.AttachmentMessageViewHolder
import app.channel.ChannelViewModel
import app.channel.listeners.ManageGroupChannelContactsFragment
import app.channel.model.ChannelWithContactsModel
import app.channellist.ChannelListViewModel
import app.chat.attachment.BaseMessageView
import app.chat.attachment.FileMessageBubble
import app.chat.attachment.monthDayFormatter
import app.chat.attachment.toVisibility
import app.comments.realtime.SubCommentsViewModel
import app.common.FormattedText
import app.communities.CommunityDetailsViewModel
import app.communities.CommunityInfoFragment
import app.contacts.sections.ContactSearchViewModel
import app.content.ContentAppFragment
import app.content.MessageDialogObserver
import app.common2.combineFormState
import app.documents.DocumentsAppFileAdapter
import app.documents.DocumentsAppFragment
import homepage.HomepageFragment
import app.input.ClipboardHelper
import app.model.ChannelDraft
import app.model.Contact
import app.news.CommentsViewModel
import app.paging.pagedItems
import app.sync.AttachmentUploadManager
import app.timeline.ShareComposerViewHolder
import app.ui.binding.ActivityContactDetailsBinding
import app.ui.binding.ChannelDetailsBinding
import app.ui.binding.ChannelGroupMembersBinding
import app.ui.binding.CommunitiesListBinding
import app.ui.binding.FragmentHomeChannelsBinding
import app.ui.binding.HomeActivityView
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Observer that forwards each change to one of several targets, chosen by [kind].
 */
class ObserverDispatcher private constructor(
    val kind: Int,
    val target: Any
) : Observer<Any?> {

    /**
     * The primary constructor is private, so these thirty overloads are the only way to build an
     * instance, and kind is always between 0 and 29. Each number here must match its branch in
     * onChanged.
     */
    constructor(v: AllAppsFragment) : this(0, v)
    constructor(v: ContentAppFragment) : this(1, v)
    constructor(v: DocumentsAppFragment) : this(2, v)
    constructor(v: TextView) : this(3, v)
    /**
     * Marked internal, so this overload can only be called from inside the same module.
     */
    internal constructor(v: AttachmentMessageViewHolder) : this(4, v)
    constructor(v: ProgressBar) : this(5, v)
    constructor(v: ChannelViewModel) : this(6, v)
    constructor(v: DraftManager) : this(7, v)
    constructor(v: UnreadHeaderDecoration) : this(8, v)
    constructor(v: VoiceMessageViewHolder) : this(9, v)
    constructor(v: ContactOptionsSheet) : this(10, v)
    constructor(v: ManageGroupChannelContactsFragment) : this(11, v)
    constructor(v: ChannelDetailsBinding) : this(12, v)
    constructor(v: ChannelGroupMembersBinding) : this(13, v)
    constructor(v: ChannelAttachmentsActivity) : this(14, v)
    constructor(v: SubCommentActivity) : this(15, v)
    constructor(v: SubCommentsViewModel) : this(16, v)
    constructor(v: CommunitiesListActivity) : this(17, v)
    constructor(v: CommunitiesListBinding) : this(18, v)
    constructor(v: CommunityDetailsViewModel) : this(19, v)
    constructor(v: CommunityInfoFragment) : this(20, v)
    constructor(v: ActivityContactDetailsBinding) : this(21, v)
    constructor(v: ContactSearchViewModel) : this(22, v)
    constructor(v: FragmentHomeChannelsBinding) : this(23, v)
    constructor(v: ChannelListViewModel) : this(24, v)
    constructor(v: HomeActivityView) : this(25, v)
    constructor(v: HomepageFragment) : this(26, v)
    constructor(v: AboutActivity) : this(27, v)
    constructor(v: CommentsViewModel) : this(28, v)
    constructor(v: ShareComposerViewHolder) : this(29, v)

    /**
     * Casts such as List<Nothing>? cannot be checked at runtime because generic types are erased,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(x: Any?) {
        // Kind 29 falls to the else branch, since no other value can reach it.
        when (kind) {
            0 -> (target as AllAppsFragment).run {
                // A null list returns before the adapter is touched. A non-null list is appended
                // to the apps already held rather than replacing them, so emitting the same two
                // apps twice leaves four entries.
                val apps = x as List<Nothing>? ?: return
                val appsAdapter = adapter
                appsAdapter.apps.addAll(apps)
                // The adapter is not told which positions were added, so the whole list is
                // redrawn.
                appsAdapter.notifyDataSetChanged()
            }
            1 -> (target as ContentAppFragment).run {
                // Each non-null message registers another dialog observer on the errors form
                // state, tied to viewLifecycleOwner. The activity check skips this while the
                // fragment is detached.
                val s = x as String? ?: return
                val ctx = activity ?: return
                viewModel.errors.combineFormState(FormattedText(0), FormattedText(0), FormattedText(R.string.shared_ok), FormattedText(0))
                    .observe(viewLifecycleOwner, MessageDialogObserver(ctx, s, 0))
            }
            2 -> (target as DocumentsAppFragment).run {
                val list = x
                val recyclerView = binding.list
                // The adapter is attached lazily on the first emission, and later emissions only
                // submit data. The value is passed on without a cast, so it may be null.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = adapter
                }
                // pagedItems wraps the raw value before it is handed to submitList, with no
                // completion callback.
                adapter.submitList(pagedItems(list), null)
            }
            3 -> (target as TextView).run {
                // A null value sets null text, which shows an empty view.
                text = x as String?
            }
            4 -> (target as AttachmentMessageViewHolder).run {
                // Same handling as kind 9, except that here the holder's view must be cast to
                // FileMessageBubble before the status can be set.
                val s = x as AttachmentUploadManager.UploadState2? ?: return
                (this.view as FileMessageBubble).fileTransferStatus = s
            }
            5 -> (target as ProgressBar).run {
                // The Float is truncated toward zero, so 42.9 shows as 42.
                progress = (x as Float).toInt()
            }
            6 -> (target as ChannelViewModel).run {
                val model = x as ChannelWithContactsModel
                // Keeps every contact id in the channel except the current user's. For example,
                // ids 1, 2 and 3 with current user 2 give [1, 3].
                val loadContactAvatarIds = model.channelContacts
                    .map { it.id }
                    .filterNot { it == contactUtils.currentUserId() }
                // launch uses the view model as its CoroutineScope, so onChanged returns before
                // the contacts finish loading.
                launch {
                    loadContactsAsync(loadContactAvatarIds)
                }
            }
            7 -> (target as DraftManager).run {
                val arg = x as ChannelDraft
                // A null draft becomes an empty string, so the chat box is cleared.
                channelActivity.binding.chatBox.message = arg.draft ?: ""
                // The subscription starts only after the draft is written into the box. Changes
                // less than 100 ms apart collapse into a single save of the latest text. For
                // example, three keystrokes 50 ms apart save once, 100 ms after the last. The
                // empty error handler ignores failures, and each emission replaces the stored
                // messageSaver reference.
                messageSaver = messageChangedTrigger
                    .debounce(100L, TimeUnit.MILLISECONDS)
                    .subscribe({ saveDraft(it.toString()) }, {})
            }
            8 -> (target as UnreadHeaderDecoration).run {
                unreadCount = x as Int
            }
            9 -> (target as VoiceMessageViewHolder).run {
                val s = x as AttachmentUploadManager.UploadState2? ?: return
                this.view.fileTransferStatus = s
            }
            10 -> (target as ContactOptionsSheet).run {
                // The emitted string is copied through ClipboardHelper, with the sheet passed as
                // the first argument.
                ClipboardHelper.copy(this, x as String)
            }
            11 -> (target as ManageGroupChannelContactsFragment).run {
                // A null state is skipped. The else branch covers any SaveState value other than
                // these three.
                val state = x as SaveState? ?: return
                when (state) {
                    SaveState.LOADING -> {
                        this.contactSelectionPresenter.showProgress()
                    }
                    SaveState.SUCCESS -> {
                        contactSelectionPresenter.hideProgress()
                        // Only success closes the hosting activity. On error, the progress is
                        // hidden and the screen stays open.
                        requireActivity().finish()
                    }
                    SaveState.ERROR -> {
                        contactSelectionPresenter.hideProgress()
                    }
                    else -> {}
                }
                // value unused; only the read is kept
                monthDayFormatter
            }
            12 -> (target as ChannelDetailsBinding).run {
                toolbar.title = x as String?
            }
            13 -> (target as ChannelGroupMembersBinding).run {
                title.text = x as String?
            }
            14 -> (target as ChannelAttachmentsActivity).run {
                // The raw value is wrapped by pagedItems and submitted with no completion
                // callback.
                attachmentsAdapter.submitList(pagedItems(x), null)
            }
            15 -> (target as SubCommentActivity).run {
                // The toolbar title view is looked up by id on every emission.
                findViewById<TextView>(R.id.detail_screen_toolbar_title).text = x as String?
            }
            16 -> (target as SubCommentsViewModel).run {
                // postValue can be called from any thread and delivers on the main thread. If
                // several posts arrive before delivery, only the last is kept.
                socketResponseLiveData.postValue(x as WebSocketResponse?)
            }
            17 -> (target as CommunitiesListActivity).run {
                findViewById<TextView>(R.id.detail_screen_toolbar_title).text = x as String?
            }
            18 -> (target as CommunitiesListBinding).run {
                // true shows the refresh spinner and false hides it.
                refreshLayout.isRefreshing = x as Boolean
            }
            19 -> (target as CommunityDetailsViewModel).run {
                communityDetails.postValue(x as Community?)
            }
            20 -> (target as CommunityInfoFragment).run {
                // With a null community, name, description and member text are cleared, the
                // category tags are removed, and the tag icon is hidden. A null status equals
                // neither APPROVED nor ADMIN, so the leave button is hidden too.
                val data = x as Community?
                view?.findViewById<TextView>(R.id.communityName)!!.run {
                    text = data?.name
                    visibility = data?.isPublic.toVisibility()
                }
                view?.findViewById<TextView>(R.id.communityDescription)!!.text = data?.description
                // A public community with 1200 members shows the public label, a dot, then the
                // plural form chosen for 1200 with the count formatted by numberFormat. A
                // non-public community whose type is "PRIVATE" gets the private label, and any
                // other type gets the protected label.
                view?.findViewById<TextView>(R.id.communityMembersCount)!!.text = when {
                    data == null -> ""
                    data.isPublic -> String.format(
                        "%s %s %s",
                        resources.getString(R.string.community_public),
                        getString(R.string.dot),
                        resources.getQuantityString(
                            R.plurals.community_members_count,
                            data.memberCount,
                            numberFormat.format(data.memberCount)
                        )
                    )
                    else -> String.format(
                        "%s %s %s",
                        resources.getString(
                            if (data.type == "PRIVATE") R.string.community_private
                            else R.string.community_protected
                        ),
                        getString(R.string.dot),
                        resources.getQuantityString(
                            R.plurals.community_members_count,
                            data.memberCount,
                            numberFormat.format(data.memberCount)
                        )
                    )
                }
                // Clearing first keeps tags from earlier emissions from piling up.
                view?.findViewById<FlexboxLayout>(R.id.communityCategories)?.removeAllViews()
                for (category in data?.categories.orEmpty()) {
                    val categoriesLayout = view?.findViewById<FlexboxLayout>(R.id.communityCategories)
                    category.name.run {
                        // Each category inflates its own view_tag layout with no parent, sets its
                        // text to the category name, and adds it to the flexbox.
                        val tag = View.inflate(requireContext(), R.layout.view_tag, null)
                        tag.findViewById<TextView>(R.id.tagText).text = this
                        categoriesLayout!!.addView(tag)
                    }
                }
                // The tag icon shows only when at least one category exists.
                view?.findViewById<TextView>(R.id.tagIcon)!!.visibility =
                    if (data?.categories.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
                // The leave button appears only for APPROVED or ADMIN members. Each emission sets
                // a new CommunityActionListener holding the latest data.
                if (data?.membershipStatus != MembershipStatus.APPROVED && data?.membershipStatus != MembershipStatus.ADMIN) {
                    view?.findViewById<TextView>(R.id.leaveCommunityTextView)!!.visibility = View.GONE
                } else {
                    val leaveButton = view?.findViewById<TextView>(R.id.leaveCommunityTextView)!!
                    leaveButton.visibility = View.VISIBLE
                    leaveButton.setOnClickListener(CommunityActionListener(this, data))
                }
            }
            21 -> (target as ActivityContactDetailsBinding).run {
                phoneText.text = x as String?
            }
            22 -> (target as ContactSearchViewModel).run {
                // The wrapped value is assigned directly with value rather than posted, so it
                // reaches observers of searchResults at once.
                this.searchResults.value = pagedItems(x)
            }
            23 -> (target as FragmentHomeChannelsBinding).run {
                welcomeText.text = x as String?
            }
            24 -> (target as ChannelListViewModel).run {
                channelsMediator.value = pagedItems(x)
            }
            25 -> (target as HomeActivityView).run {
                // true shows the swipe-refresh spinner and false hides it.
                channelSwipeRefreshLayout.isRefreshing = x as Boolean
            }
            26 -> (target as HomepageFragment).run {
                // Matches kind 1, except that the last MessageDialogObserver argument is 1 instead
                // of 0.
                val s = x as String? ?: return
                val ctx = activity ?: return
                viewModel.errors.combineFormState(FormattedText(0), FormattedText(0), FormattedText(R.string.shared_ok), FormattedText(0))
                    .observe(viewLifecycleOwner, MessageDialogObserver(ctx, s, 1))
            }
            27 -> (target as AboutActivity).run {
                findViewById<Toolbar>(R.id.toolbar).title = x as String?
            }
            28 -> (target as CommentsViewModel).run {
                // Posted like kind 16, so only the latest response survives if several arrive
                // before delivery.
                responseData.postValue(x as WebSocketResponse?)
            }
            else -> (target as ShareComposerViewHolder).run {
                // A non-null Contact is required. Its avatar is loaded by imageLoader into the
                // header's image and initials views.
                val contact = x as Contact
                val header = binding.header
                with(imageLoader) {
                    loadAvatar(contact, header.image, header.initials)
                }
            }
        }
    }

}

/** The list of the documents app's files. */
private val app.ui.binding.FragmentDocumentsAppBinding.list: com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
    get() = documentsList

/** The composer's header: the avatar and name of the user sharing. */
private val app.ui.binding.CreateItemBinding.header: app.ui.binding.AvatarBinding
    get() = includedLayoutAvatar
