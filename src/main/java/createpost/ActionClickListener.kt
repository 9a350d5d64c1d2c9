package createpost

import android.view.View
import app.chat.attachment.requestFocusAndShowKeyboard
import app.common2.pickImageFromCamera
import app.common2.pickImageFromGallery
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.reisser.engage.android.R

/**
 * The create-post screen's buttons; kind picks the action: 0 pick files (request 3), 1 take a
 * photo (request 1), 2 pick an image from the gallery (request 2), 3 focus the text field. The
 * request codes are the ones onActivityResult reads.
 */
class ActionClickListener(
    private val activity: CreateTimelineItemActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.openFilePicker(3)
            1 -> activity.pickImageFromCamera(1)
            2 -> activity.pickImageFromGallery(2)
            else -> activity.findViewById<View>(R.id.postText).requestFocusAndShowKeyboard()
        }
    }
}
