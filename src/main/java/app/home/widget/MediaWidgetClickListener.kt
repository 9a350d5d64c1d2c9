package app.home.widget

import android.view.View
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse

/**
 * Taps on a media widget's pictures (kind 0, the picture group) or on its "show all" line
 * (kind 1): both open the album's pictures in the photo viewer.
 */
class MediaWidgetClickListener(
    private val holder: MediaWidgetViewHolder,
    private val images: List<WidgetMediaFileResponse>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(holder) {
            navigator.openPhotoDetails(images.map { it.toAttachment() })
        }
    }
}
