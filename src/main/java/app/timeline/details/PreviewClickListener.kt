package app.timeline.details

import android.view.View
import app.timeline.createpost.LinkPreviewListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** The delete button of a link preview: hands the preview to the listener to remove it. */
class PreviewClickListener(
    private val listener: LinkPreviewListener,
    private val preview: LinkPreviewResponse,
) : View.OnClickListener {

    override fun onClick(view: View?) = listener.onLinkPreview(preview)
}
