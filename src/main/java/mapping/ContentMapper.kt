package mapping

import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * A page or a community as the sender of the content shown (a wiki app, a blog): its names,
 * colour, images and whether it is public.
 */
object ContentMapper {
    @JvmStatic
    fun fromPage(page: Page): Sender = Sender(
        page.id, page.slug ?: page.id, page.created ?: 0, page.modified ?: 0, page.displayName ?: page.name,
        page.displayNameInitials, page.color, page.pageIsPublic, page.imageUrls ?: Sender.empty.imageUrls,
        page.typeName ?: "page", null,
    )

    @JvmStatic
    fun fromCommunity(community: Community): Sender = Sender(
        community.id, community.slug ?: community.id, community.created ?: 0, community.modified ?: 0,
        community.displayName ?: community.name, community.displayNameInitials, community.color,
        community.communityIsPublic, community.imageUrls ?: Sender.empty.imageUrls, community.typeName ?: "workspace", null,
    )
}
