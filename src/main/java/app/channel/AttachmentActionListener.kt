/*
 * Declares six callbacks that each take the Attachment the user acted on, so that an attachment
 * view can pass its actions to whatever implements them.
 */
package app.channel

import com.quaranix.messenger.android.io.persistence.data.Attachment

interface AttachmentActionListener {

    fun onAttachmentPreview(attachment: Attachment)

    fun onAttachmentDownload(attachment: Attachment)

    fun onAttachmentShare(attachment: Attachment)

    fun onAttachmentDelete(attachment: Attachment)

    fun onAttachmentRetry(attachment: Attachment)

    fun onAttachmentCancel(attachment: Attachment)

}
