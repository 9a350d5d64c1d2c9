package listeners

import android.view.View
import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

/** A tap on a video link preview hands the preview's url to the link handler. */
class LinkPreviewClickListener(
    private val linkMessageClickedHandler: TextResultCallback,
    private val videoLinkPreview: VideoPreviewResponse
) : View.OnClickListener {

    override fun onClick(view: View) {
        videoLinkPreview.url?.let { linkMessageClickedHandler.onResult(it) }
    }
}
