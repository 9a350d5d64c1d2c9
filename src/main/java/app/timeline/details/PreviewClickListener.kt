package app.timeline.details

import android.view.View
import app.callbacks.TextResultCallback
import app.timeline.createpost.LinkPreviewListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/**
 * A tap on a link preview: the delete button hands the preview to the listener to remove it; the
 * preview itself hands its link to the callback that opens it.
 */
class PreviewClickListener private constructor(
    private val listener: LinkPreviewListener?,
    private val linkCallback: TextResultCallback?,
    private val preview: LinkPreviewResponse,
) : View.OnClickListener {

    constructor(listener: LinkPreviewListener, preview: LinkPreviewResponse) : this(listener, null, preview)

    constructor(linkCallback: TextResultCallback, preview: LinkPreviewResponse) : this(null, linkCallback, preview)

    override fun onClick(view: View?) {
        listener?.onLinkPreview(preview)
        preview.url?.let { linkCallback?.onResult(it) }
    }
}
