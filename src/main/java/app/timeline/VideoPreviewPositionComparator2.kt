package app.timeline

import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse

/**
 * Orders video previews by their position.
 */
class VideoPreviewPositionComparator2 : Comparator<VideoPreviewResponse> {
    /**
     * Ascending by position; equal positions return 0, so stable sorts keep input order.
     */
    override fun compare(o1: VideoPreviewResponse, o2: VideoPreviewResponse): Int =
        compareValues(o1.position, o2.position)
}
