/*
 * Records one like: the sender's id, slug, name, type, images, initials and colour, the creation
 * and change times, the target's id and type, and whether the like is public or comes from an
 * external workspace member.
 */
package app.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

data class Like(
        @JvmField
        val senderId: String,
        @JvmField
        val senderSlug: String,
        @JvmField
        val senderDisplayName: String,
        @JvmField
        val senderType: String?,
        @JvmField
        val imageUrls: ImageUrls,
        @JvmField
        val senderInitials: String?,
        @JvmField
        val senderColor: String?,
        @JvmField
        val created: Long,
        @JvmField
        val modified: Long,
        @JvmField
        val targetId: String,
        @JvmField
        val targetType: String,
        @JvmField
        val isPublic: Boolean,
        @JvmField
        val externalWorkspaceMember: Boolean)
