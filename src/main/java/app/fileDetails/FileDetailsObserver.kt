/*
 * A lifecycle Observer for the file details screen, where type chooses how each emitted value is
 * read. Type 0 expects a Resource of FileDetails, 1 a Resource whose data is a Sender, 2 a
 * nullable LikeCountResponse, and any other type an Int comment count. Each branch casts the value
 * without checks and writes straight into views found on the activity or into the comments
 * fragment, so each instance must observe the stream that matches its type. Loading and Error
 * states switch the progress bars, and an error shows a message. The private helpers at the end
 * adapt shared extension functions to the call forms used above.
 */
package app.fileDetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.chat.attachment.isImageMimeType
import app.input.ClipboardHelper
import app.model.Sender
import app.model.TimelineItem
import app.repository2.Resource
import app.ui.clicks.ItemClickListener
import cache.keys.ObjectKey
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.reisser.engage.android.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import app.common2.dpToPx
import app.common2.isToday

class FileDetailsObserver(
    val activity: FileDetailsActivity,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type){
            0 -> {
                // Unchecked generic cast: only the outer Resource type is checked here, and a
                // wrong payload fails later when the data is read as FileDetails.
                val resource = t as Resource<FileDetails>

                when (resource) {
                    is Resource.Success -> {
                        // A Success with null data binds nothing, but the progress bar is still
                        // hidden and the empty content container shown below.
                        val file = resource.data
                        file?.let {
                            val fileDescription = it.description

                            activity.findViewById<TextView>(R.id.fileDescription).text =
                                fileDescription

                            // bind views
                            if (fileDescription.isNullOrBlank()) {
                                activity.findViewById<TextView>(R.id.fileDescriptionText)
                                    .visibility = View.GONE
                                activity.findViewById<TextView>(R.id.fileDescription).visibility =
                                    View.GONE
                            } else {
                                activity.findViewById<TextView>(R.id.fileDescriptionText)
                                    .visibility = View.VISIBLE
                                activity.findViewById<TextView>(R.id.fileDescription).visibility =
                                    View.VISIBLE
                            }

                            // file social components
                            val fileCommentAllowed = it.permissions?.comment == true
                            // Comment and like permissions count as granted only when explicitly
                            // true; a missing permissions object disables both.
                            val fileLikeAllowed = it.permissions?.like == true
                            val disableContentBasedOnPermissions =
                                !fileCommentAllowed && !fileLikeAllowed

                            // Example: comments allowed gives a full-height sheet, likes only
                            // gives 58 dp, enough for the social bar, and neither gives 0 so the
                            // sheet disappears. Comment permission wins even when likes are off.
                            val layoutParamsHeight =
                                when {
                                    fileCommentAllowed -> ViewGroup.LayoutParams.MATCH_PARENT
                                    disableContentBasedOnPermissions -> 0
                                    else -> dpToPx(activity, 58)
                                }

                            val layoutFileDetailsFragmentContainer =
                                activity.findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer)
                            layoutFileDetailsFragmentContainer.layoutParams.height =
                                layoutParamsHeight

                            // The 58 dp bottom padding matches the collapsed sheet height used
                            // above, and it is dropped only when the sheet has height 0.
                            val bottomPaddingFileContentView =
                                if (disableContentBasedOnPermissions) {
                                    0
                                } else {
                                    dpToPx(
                                        activity.findViewById<NestedScrollView>(R.id.fileContentView),
                                        58
                                    )
                                }

                            activity.findViewById<NestedScrollView>(R.id.fileContentView)
                                .setPadding(
                                    0,
                                    0,
                                    0,
                                    bottomPaddingFileContentView
                                )

                            val socialComponentsContainer =
                                activity.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)

                            // The social bar is set to 58 dp whatever the permissions are; only
                            // the surrounding sheet height changes.
                            socialComponentsContainer.layoutParams.height = dpToPx(activity, 58)


                            // last modified date
                            val fileLastModified =
                                activity.findViewById<TextView>(R.id.fileLastModified)

                            // modified is an epoch-millisecond Long, used both for the date check
                            // and as the image cache signature.
                            val date = it.modified
                            val timeFormatter = DateFormat.getTimeInstance(
                                DateFormat.SHORT,
                                Locale.getDefault()
                            )
                            val dateFormatter = DateFormat.getDateInstance(
                                DateFormat.MEDIUM,
                                Locale.getDefault()
                            )

                            // Today's changes show only a short time, for example "14:05", and
                            // older ones a medium date. DateFormat.format accepts the raw Long as
                            // milliseconds in the first branch, so both branches format the same
                            // instant.
                            fileLastModified.text =
                                if (isToday(date)) {
                                    timeFormatter.format(date)
                                } else {
                                    dateFormatter.format(Date(date))
                                }

                            // preview
                            val contentType = it.contentType
                            // A null content type falls to the document preview, as does any type
                            // the MIME check rejects.
                            if (contentType != null && isImageMimeType(contentType)) {
                                activity.findViewById<ImageView>(R.id.fileImagePreview).visibility =
                                    View.VISIBLE
                                activity.findViewById<View>(R.id.fileAttachmentPreview).visibility =
                                    View.GONE
                                // The signature is built from the modification time, so a file
                                // with a new modified value gets a new key and is not served from
                                // an older cached image.
                                activity.serviceLazy.value
                                    .loadImageWithPlaceholder(
                                        it.downloadPath
                                    )
                                    .signature(
                                        ObjectKey(
                                            it.modified
                                        )
                                    )
                                    .centerCrop()
                                    .into(activity.findViewById<ImageView>(R.id.fileImagePreview))

                                // The click listener gets the FileDetails object itself, so a tap
                                // acts on this file's data.
                                activity.findViewById<ImageView>(R.id.fileImagePreview)
                                    .setOnClickListener(
                                        ItemClickListener(
                                            activity,
                                            it
                                        )
                                    )
                            } else {
                                // The image and document previews are mutually exclusive, and each
                                // branch sets both visibilities because the views may still show a
                                // previous emission's state.
                                activity.findViewById<ImageView>(R.id.fileImagePreview).visibility =
                                    View.GONE
                                activity.findViewById<View>(R.id.fileAttachmentPreview).visibility =
                                    View.VISIBLE

                                // The AttachmentDocs view sits inside the fileAttachmentPreview
                                // include, so it is looked up from that view and not from the
                                // activity.
                                activity.findViewById<View>(R.id.fileAttachmentPreview)
                                    .findViewById<AttachmentDocs>(
                                        R.id.timelineDetailAttachmentPreview
                                    ).bindAttachment(
                                        it.toAttachment()
                                    )
                            }

                            // comments and likes
                            (activity.supportFragmentManager
                                .findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment?)?.bindFileDetails(
                                it
                            )
                        }

                        // These two lines run for every Success, even when data is null.
                        activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility =
                            View.GONE
                        activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility =
                            View.VISIBLE
                    }
                    is Resource.Loading -> {
                        // Loading hides the whole content container, so partly bound views are not
                        // shown while a reload runs.
                        activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility =
                            View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility =
                            View.GONE
                    }
                    is Resource.Error -> {
                        // On error the content container stays visible, so any previously bound
                        // details stay visible under the message.
                        activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility =
                            View.GONE
                        activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility =
                            View.VISIBLE
                        // A null error message falls back to the shared unknown-error string, so
                        // the user always gets some text.
                        val errorMessage = resource.message
                            ?: activity.getString(
                                R.string.shared_unknown_error
                            )
                        ClipboardHelper.showError(
                            activity,
                            errorMessage
                        )
                    }
                }
            }

            1 -> {
                // Only the Resource wrapper is cast here; the data is cast to Sender separately
                // below.
                val resource = t as Resource<*>

                when (resource) {
                    is Resource.Success -> {

                        activity.findViewById<TimelineHeaderView>(R.id.senderDetails).showAvatar()
                        // The Sender is copied field by field into a SenderItemResponse, with
                        // senderId becoming id, and is set as the author of an otherwise default
                        // TimelineItem. Its created time becomes the item's time, and the activity
                        // is passed as both trailing arguments.
                        activity.findViewById<TimelineHeaderView>(R.id.senderDetails).bind(
                            TimelineItem().copy(
                                author = (resource.data as Sender).let {
                                    SenderItemResponse(
                                        id = it.senderId,
                                        slug = (it).slug,
                                        created = it.created,
                                        modified = it.modified,
                                        displayName = it.displayName,
                                        displayNameInitials = it.displayNameInitials,
                                        color = it.color,
                                        senderIsPublic = it.senderIsPublic,
                                        imageUrls = it.imageUrls,
                                        typeName = it.typeName,
                                        externalWorkspaceMember = it.externalWorkspaceMember
                                    )
                                },
                                created = (resource.data as Sender).created
                            ), activity, activity
                        )

                    }
                    is Resource.Loading -> {
                        // Loading swaps the avatar for a spinner inside the header; Success and
                        // Error both call showAvatar.
                        with(activity.findViewById<TimelineHeaderView>(R.id.senderDetails)) {
                            findViewById<View>(R.id.timelineHeaderAvatarInclude).visibility =
                                View.GONE
                            findViewById<ProgressBar>(R.id.timelineHeaderProgressBar).visibility =
                                View.VISIBLE
                        }
                    }
                    is Resource.Error -> {
                        activity.findViewById<TimelineHeaderView>(R.id.senderDetails).showAvatar()
                        // Same null-message fallback as the file details error branch.
                        val errorMessage = resource.message
                            ?: activity.getString(
                                R.string.shared_unknown_error
                            )
                        ClipboardHelper.showError(
                            activity,
                            errorMessage
                        )
                    }
                }
            }

            // A null LikeCountResponse is ignored. Otherwise the comments fragment must be
            // present, because the non-null cast throws when it is missing.
            2 -> {
                // comments and likes
                (t as LikeCountResponse?)?.let {
                    (activity.supportFragmentManager
                        .findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment).updateLikeCount(
                        it.count
                    )

                    // The like button state comes from the same response as the count, so the two
                    // stay in step.
                    activity.findViewById<SocialComponents2>(R.id.socialComponents2)
                        .setLikeState(it.likedBySender)
                }
            }
            else -> {
                (activity.supportFragmentManager
                    .findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment).updateCommentCount(
                    t as Int
                )
            }

        }


    }
}

// The forms the file details screen calls its helpers in.
private fun dpToPx(context: Context, value: Int): Int = context.dpToPx(value)

/**
 * View-based form of the dp conversion, used where a view is at hand.
 */
private fun dpToPx(view: View, value: Int): Int = view.dpToPx(value)

/**
 * Takes epoch milliseconds, as given by FileDetails.modified.
 */
private fun isToday(date: Long): Boolean = date.isToday

/**
 * Used only with a content type already checked for null.
 */
private fun isImageMimeType(contentType: String): Boolean = contentType.isImageMimeType()

/**
 * Hands the whole FileDetails to the fragment as its timeline item.
 */
private fun CommentsFragment.bindFileDetails(fileDetails: FileDetails) = setTimelineItem(fileDetails)

/**
 * Forwards the count from LikeCountResponse unchanged.
 */
private fun CommentsFragment.updateLikeCount(count: Int) = setLikeCount(count)
