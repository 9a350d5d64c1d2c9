/*
 * Models the rows of the search list as a sealed hierarchy, so a `when` expression over
 * SearchResultItem must cover every subtype. Suggestions, sender hits and typed post, article and
 * file hits carry names, titles, ids and modified times. Header and footer rows hold an Int label
 * resource with either a count or the result type of their section.
 */
package app.search

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/**
 * One row of the search list. Typed hits sit between SearchSectionHeader and SearchSectionFooter rows.
 */
sealed interface SearchResultItem {
    data class SearchSuggestion(
        val text :String,
    ) :SearchResultItem

    data class SearchSenderEntity(
        val name: String,
        val avatarUrl: String,
        val displayNameInitials: String,
        val senderType: String,
        val idOrSlug: String,
    ) :SearchResultItem {
        /** The sender's type name ("page", "workspace", ...). */
        val type: String get() = senderType
    }

    /**
     * Unlike the other hits, a post keeps its sender as a nullable SenderItemResponse and holds
     * displayName separately.
     */
    data class SearchTimelinePostEntity(
        val id: String,
        val sender: SenderItemResponse?,
        val displayName: String,
        val modified: Long,
        val text: String,
    ) :SearchResultItem

    data class SearchBlogArticleEntity(
        val title: String,
        val senderName: String,
        val modified: Long,
        val senderId: String,
        val appId: String,
        val id: String,
    ) :SearchResultItem

    data class SearchWikiArticleEntity(
        val title: String,
        val senderName: String,
        val modified: Long,
        val senderId: String,
        val appId: String,
        val id: String,
    ) :SearchResultItem

    data class SearchFileEntity(
        val id: String,
        val parentId: String,
        val senderId: String,
        val title: String,
        val senderName: String,
        val modified: Long,
    ) :SearchResultItem

    /**
     * Heads a section with a label resource id and the count to show beside it.
     */
    data class SearchSectionHeader(
        val labelResource: Int,
        val count: Int,
    ) :SearchResultItem

    /**
     * Closes a section and records which GlobalSearchResultType it belongs to, for example FILE
     * for the files section.
     */
    data class SearchSectionFooter(
        val labelResource: Int,
        val searchType: GlobalSearchResultType,
    ) :SearchResultItem

    /**
     * Result kinds the search list has no row for; each carries its id.
     */
    data class SearchFileCommentEntity(val id: String) : SearchResultItem
    data class SearchEventEntity(val id: String) : SearchResultItem
    data class SearchEventCommentEntity(val id: String) : SearchResultItem
    data class SearchEventContentEntity(val id: String) : SearchResultItem
    data class SearchTimelineCommentEntity(val id: String) : SearchResultItem
    data class SearchInternalFolderEntity(val id: String) : SearchResultItem
    data class SearchElementContentEntity(val id: String) : SearchResultItem
    data class SearchTaskContentEntity(val id: String) : SearchResultItem
}
