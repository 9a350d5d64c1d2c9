package app.home.widget

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreview

/**
 * Opens an image attachment that was tapped in its preview: the preview's image handler gets the
 * download address and the file name. An attachment without a download address ignores the tap.
 */
class AttachmentPreviewClickListener(
    private val attachment: Attachment,
    private val preview: AttachmentWithPreview
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val url = attachment.downloadUrl ?: return
        preview.mOpenImageHandler.onResult(url, attachment.displayName ?: attachment.name ?: "")
    }
}
