package app.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import java.io.Serializable

data class Sender(
    val id: String,
    val slug: String,
    val created: Long,
    val modified: Long,
    val displayName: String?,
    val displayNameInitials: String?,
    val color: String?,
    val senderIsPublic: Boolean,
    val imageUrls: ImageUrls,
    val typeName: String?,
    val externalWorkspaceMember: Boolean?
) : Serializable {
    companion object {
        /**
         * Placeholder with a blank id and slug, zero timestamps, a non-public sender and blank
         * image URLs. Sender is Serializable, so changing its fields alters the serialized form.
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
