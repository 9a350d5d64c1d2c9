/*
 * Holds one comment with its optional sender and attachments; @JvmField exposes each property to
 * Java as a plain field without getters.
 */
package app.repository

import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

data class CommentAttachmentSender(

        @JvmField
        val comment: Comment,
        @JvmField
        val sender: Sender?,
        @JvmField
        val attachments: List<Attachment>,
)
