/*
 * Serves as a single View.OnClickListener for many rows and screens by storing a kind code with an
 * untyped target and item. Only the private primary constructor takes a code, and each secondary
 * constructor fixes one code for one pair of target and item types, so the casts in onClick match
 * what was stored. onClick branches on the code and calls a handler reached through the target,
 * such as a view holder's callback, a fragment's feature module or a navigator. It passes that
 * handler the item or a model built from it.
 */
package app.ui.clicks

import com.quaranix.messenger.android.feature.openContactDetails
import android.view.View
import androidx.appcompat.widget.SearchView
import app.channel.ChannelActivity
import app.chat.attachment.hideKeyboard
import app.contactlist.di.ContactViewHolder
import app.contactselect.SelectableContactViewHolder
import app.globalsearch.GlobalSearchAdapter
import app.globalsearch.GlobalSearchFragment
import app.home.navigation.MenuNavigationFragment
import app.model.Contact
import app.model.FileUpload
import app.model.LatestBlogArticle
import app.model.News
import app.model.NewColleagueItem
import app.model.Sender
import app.wiki.ItemListAdapter
import channel.attachments.AttachmentsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.wiki.WikiArticleListAdapter
import app.wiki.WikiDetailsFragment
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import homepage.BlogArticleAdapter
import homepage.BookmarkAdapter
import ui.chat.holder.BaseChatViewHolder

/**
 * One click listener for many list rows and screens: each public constructor pairs a target and an
 * item type with a fixed kind code, and onClick casts both back by that code.
 */
class ItemClickListener private constructor(
    val kind: Int,
    val target: Any?,
    val item: Any?
) : View.OnClickListener {

    /**
     * Codes 0 to 16 each belong to exactly one constructor. For code 0 the item is the view whose
     * keyboard is hidden. For code 13 the roles flip: the url string is the target and the view
     * holder is the item.
     */
    constructor(target: ChannelActivity, item: View) : this(0, target, item)
    internal constructor(target: app.channel.FileUploadViewHolder, item: FileUpload) : this(1, target, item)
    internal constructor(target: app.channel.ImageUploadViewHolder, item: FileUpload) : this(2, target, item)
    constructor(target: AppsAdapter.AppViewHolder, item: AppResponse) : this(3, target, item)
    constructor(target: WikiArticleListAdapter.WikiArticleViewHolder, item: WikiArticle) : this(4, target, item)
    constructor(target: WikiDetailsFragment, item: Sender) : this(5, target, item)
    constructor(target: ItemListAdapter.WikiArticleViewHolder, item: WikiArticle) : this(6, target, item)
    internal constructor(target: ContactViewHolder, item: NewColleagueItem) : this(7, target, item)
    constructor(target: MenuNavigationFragment, item: Contact) : this(8, target, item)
    constructor(target: FileDetailsActivity, item: FileDetails) : this(9, target, item)
    constructor(target: GlobalSearchAdapter, item: BaseChatViewHolder) : this(10, target, item)
    constructor(target: GlobalSearchFragment, item: String) : this(11, target, item)
    constructor(target: SelectableContactViewHolder, item: SelectableContactsAdapter) : this(12, target, item)
    constructor(target: String?, item: BookmarkAdapter.BookmarkViewHolder) : this(13, target, item)
    constructor(target: BlogArticleAdapter.BlogArticleViewHolder, item: LatestBlogArticle) : this(14, target, item)
    constructor(target: AttachmentsAdapter, item: Attachment) : this(15, target, item)
    constructor(target: contactselect.ContactViewHolder, item: SelectedContactsAdapter) : this(16, target, item)

    /**
     * The branches are not in numeric order: 15, 16 and 13 come before the else, which handles
     * code 14, the only code without its own branch.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (item as View).hideKeyboard()
                (target as ChannelActivity).onBackPressed()
            }
            1 -> (target as app.channel.FileUploadViewHolder).dismissListener.onItemSelected(item as FileUpload)
            2 -> (target as app.channel.ImageUploadViewHolder).dismissListener.onItemSelected(item as FileUpload)
            3 -> (target as AppsAdapter.AppViewHolder).clickHandler.onAppClick(item as AppResponse)
            4 -> (target as WikiArticleListAdapter.WikiArticleViewHolder).onClickWiki.onArticleLoaded(item as WikiArticle)
            5 -> (target as WikiDetailsFragment).featureModule.openSender(item as Sender)
            6 -> (target as ItemListAdapter.WikiArticleViewHolder).onClickWiki.onArticleLoaded(item as WikiArticle)
            7 -> {
                // A new colleague becomes a Contact for the shared contact handler; a null display
                // name becomes an empty string, and the other fields are copied as they are.
                val colleague = (item as NewColleagueItem).newColleague
                (target as ContactViewHolder).onClickContact.onContactSelected(
                    Contact(
                        id = colleague.id,
                        firstName = colleague.firstName,
                        lastName = colleague.lastName,
                        displayName = colleague.displayName ?: "",
                        email = colleague.email,
                        displayNameInitials = colleague.displayNameInitials,
                        color = colleague.color,
                        avatar = colleague.avatar
                    )
                )
            }
            8 -> (target as MenuNavigationFragment).featureModule.openContactDetails((item as Contact).id)
            // The image opens with the file's display name, or with its plain name when the
            // display name is null.
            9 -> {
                val file = item as FileDetails
                (target as FileDetailsActivity).navigator.openImageUrl(file.downloadPath, file.displayName ?: file.name)
            }
            // Does nothing while the view holder has no ui model.
            10 -> (item as BaseChatViewHolder).uiModel?.let { (target as GlobalSearchAdapter).onClickSearchResult.onItemClick(it) }
            // Puts the item text into the search view and submits it; nothing happens when the
            // menu item is missing or its action view is not a SearchView.
            11 -> ((target as GlobalSearchFragment).searchMenuItem?.actionView as? SearchView)?.setQuery(item as String, true)
            // Codes 12 and 16 take the contact from the view holder's current item and skip the
            // click when that item is null; code 16 also skips it when the adapter has no handler.
            12 -> (target as SelectableContactViewHolder).item?.let {
                (item as SelectableContactsAdapter).contactClickedHandler.onContactSelected(it.contact)
            }
            // The gallery handler takes a list, so the single attachment is wrapped in a
            // one-element list.
            15 -> (target as AttachmentsAdapter).onClickPhotoGallery.onAttachmentsChanged(listOf(item as Attachment))
            16 -> (target as contactselect.ContactViewHolder).item?.let {
                (item as SelectedContactsAdapter).contactClickedHandler?.onContactSelected(it.contact)
            }
            // A null url makes the click do nothing.
            13 -> (target as String?)?.let { (item as BookmarkAdapter.BookmarkViewHolder).urlNavigator.navigateFromUrl(it) }
            else -> {
                // For code 14 the blog article becomes a News for the feed screen; when the
                // article target has no params, appId, senderId and senderType stay null.
                val article = item as LatestBlogArticle
                val params = article.articleTarget.params
                (target as BlogArticleAdapter.BlogArticleViewHolder).navigator.openFeedNews(
                    News(
                        id = article.articleId,
                        appId = params?.appId,
                        senderId = params?.senderId,
                        title = article.title,
                        teaserText = article.teaserText,
                        senderName = article.senderName,
                        senderType = params?.senderType,
                        publishDate = article.publishDate
                    )
                )
            }
        }
    }
}
