package app.mapper

import app.search.SearchResultItem
import com.quaranix.messenger.android.io.model.receive.SearchResultEntityResponse

/**
 * Turns the hits of the grouped search into the search list's rows. A hit names its title in
 * displayName, the page or workspace it belongs to in sender, and where it lives in target.
 */
object SearchItemMapper {

    private val SearchResultEntityResponse.changed: Long get() = modified ?: created ?: 0L

    private val SearchResultEntityResponse.senderName: String get() = sender?.displayName.orEmpty()

    private val SearchResultEntityResponse.ownerId: String get() = senderId ?: target?.params?.senderId ?: sender?.id.orEmpty()

    /** The app an article belongs to: its target's parent, else its library. */
    private val SearchResultEntityResponse.appId: String
        get() = target?.params?.parentId ?: target?.params?.libraryId.orEmpty()

    fun toBlogArticleItem(hit: SearchResultEntityResponse) = SearchResultItem.SearchBlogArticleEntity(
        hit.displayName.orEmpty(), hit.senderName, hit.changed, hit.ownerId, hit.appId, hit.id
    )

    fun toWikiArticleItem(hit: SearchResultEntityResponse) = SearchResultItem.SearchWikiArticleEntity(
        hit.displayName.orEmpty(), hit.senderName, hit.changed, hit.ownerId, hit.appId, hit.id
    )

    fun toTimelineItem(hit: SearchResultEntityResponse) = SearchResultItem.SearchTimelinePostEntity(
        hit.id, hit.sender, hit.senderName, hit.changed, hit.displayName.orEmpty()
    )

    fun toSenderItem(hit: SearchResultEntityResponse) = SearchResultItem.SearchSenderEntity(
        name = hit.displayName.orEmpty(),
        avatarUrl = hit.sender?.imageUrls?.avatar.orEmpty(),
        displayNameInitials = hit.sender?.displayNameInitials
            ?: hit.displayName.orEmpty().split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() },
        senderType = hit.typeName.orEmpty(),
        idOrSlug = hit.slug ?: hit.id
    )

    fun toFileItem(hit: SearchResultEntityResponse) = SearchResultItem.SearchFileEntity(
        hit.id, hit.target?.params?.parentId.orEmpty(), hit.ownerId, hit.displayName.orEmpty(), hit.senderName, hit.changed
    )
}
