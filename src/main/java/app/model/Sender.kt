/*
 * Describes a message sender with its ids, timestamps, display name, initials, color, public flag
 * and image URLs. It implements java.io.Serializable, so serializing a Sender also serializes its
 * ImageUrls, which must be serializable as well.
 */
package app.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import java.io.Serializable

data class Sender(
    val id: String,
    @JvmField
    val slug: String,
    @JvmField
    val created: Long,
    @JvmField
    val modified: Long,
    @JvmField
    val displayName: String?,
    @JvmField
    val displayNameInitials: String?,
    @JvmField
    val color: String?,
    @JvmField
    val senderIsPublic: Boolean,
    @JvmField
    val imageUrls: ImageUrls,
    @JvmField
    val typeName: String?,
    @JvmField
    val externalWorkspaceMember: Boolean?
) : Serializable {
    /** The sender's id, under the name the comment screens read. */
    val senderId: String get() = id

    companion object {
        /**
         * Placeholder sender with blank id and slug, zero timestamps, null optional fields,
         * senderIsPublic false and empty image URLs.
         */
        val empty = Sender(
            "",
            "",
            0,
            0,
            null,
            null,
            null,
            false,
            ImageUrls("", ""),
            null,
            null
        )
    }
}
