package app.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

/**
 * Data class equality covers every field, including both timestamps and the image URLs.
 */
data class Like(
        val senderId: String,
        val senderSlug: String,
        val senderDisplayName: String,
        val senderType: String?,
        val imageUrls: ImageUrls,
        val senderInitials: String?,
        val senderColor: String?,
        val created: Long,
        val modified: Long,
        val targetId: String,
        val targetType: String,
        val isPublic: Boolean,
        val externalWorkspaceMember: Boolean)
