/*
 * Updates the create-post screen from its view model's LiveData. Each instance serves one kind,
 * casts the value to that kind's type and writes it to the matching view or activity field.
 */
package createpost

import android.app.Activity
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.input.ClipboardHelper
import app.model.FileUpload
import app.timeline.details.TimelineDetailsAdapter
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel.SubmissionState
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.reisser.engage.android.R

/**
 * The create-post screen's observers; kind picks the value: 0 the submission state, 1 the link
 * previews, 2 the title, 3 the text field's hint, 4 the attachment uploads.
 */
class CreatePostObserver(
    private val activity: CreateTimelineItemActivity,
    private val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null state changes nothing, so the menu item keeps its last enabled state.
                val state = value as SubmissionState? ?: return
                // isSubmitting is kept on the activity, so the check below sees the current
                // submission.
                activity.isSubmitting = state == SubmissionState.IN_PROGRESS
                val text = activity.findViewById<EditText>(R.id.postText).text
                // Posting is enabled only when nothing is being submitted and the text has a
                // non-whitespace character. For example, IN_PROGRESS with "hi" disables it, and
                // IDLE with "  " disables it too.
                activity.postMenuItem?.isEnabled = !activity.isSubmitting && !text.isNullOrBlank()
                when (state) {
                    // A created post closes the screen with RESULT_OK, so the timeline reloads.
                    SubmissionState.COMPLETED -> {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    // A failure leaves the screen open with the text in place, so the user can
                    // post again.
                    SubmissionState.FAILED -> ClipboardHelper.showMessage(activity, R.string.timeline_create_item_failed)
                    else -> Unit
                }
            }
            1 -> {
                // A null list clears the previews.
                val previews = value as List<LinkPreviewResponse>? ?: emptyList()
                val list = activity.findViewById<RecyclerView>(R.id.createTimelineItemLinkPreviews)
                (list.adapter as TimelineDetailsAdapter).apply {
                    items = previews
                    notifyDataSetChanged()
                }
            }
            // A null title clears the screen title.
            2 -> activity.title = value as String?
            3 -> activity.findViewById<EditText>(R.id.postText).hint = value as String?
            else -> activity.attachmentsAdapter.submitAttachments(value as List<FileUpload>? ?: emptyList())
        }
    }
}
