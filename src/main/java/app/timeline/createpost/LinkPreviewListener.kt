package app.timeline.createpost

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** Told when the user removes a link preview from a post being written. */
interface LinkPreviewListener {

    fun onLinkPreview(linkPreview: LinkPreviewResponse)
}

/** For lists whose previews cannot be removed. */
object NoOpLinkPreviewListener : LinkPreviewListener {

    override fun onLinkPreview(linkPreview: LinkPreviewResponse) {}
}
