/*
 * Receives content that a keyboard commits into a text field and passes its URI to the create-post
 * view model as a file to attach.
 */
package content

import android.os.Build
import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

/**
 * Takes an image that the keyboard commits into the post text and adds it to the post's
 * attachments.
 */
class CommitContentHandler(
    private val activity: CreateTimelineItemActivity
) : InputConnectionCompat.OnCommitContentListener {

    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // From API 25, a read-grant flag needs requestPermission before the URI is handed on.
        // Older versions make no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
        ) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                // A refused request reports the content as not taken, and nothing is attached.
                return false
            }
        }
        activity.viewModel.addFile(info.contentUri, true)
        return true
    }
}
