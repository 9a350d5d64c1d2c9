/*
 * Shows an image or GIF attachment inside a chat bubble. The image layout is inflated into
 * messageBubble, the image height is fitted to the attachment's dimensions, and previewStatus
 * drives a spinning progress bar and a failure hint. fileTransferStatus is handed on to the
 * embedded AttachmentInfoView. createBubbleTransformation gives Glide a crop plus corner rounding
 * read from the bubble background, so the image corners line up with the bubble.
 */
package app.chat.attachment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.clicks.ClickActionListener
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentInfoView
import com.quaranix.messenger.android.views.PreviewState as PreviewStatus
import com.quaranix.reisser.engage.android.R
import databinding.ImageAttachmentViewBinding
import app.model.Contact
import app.sync.AttachmentUploadManager.UploadState2
import profile.tasks.DispatchRunnable
import app.common2.systemDpToPx

/**
 * The Kotlin defaults create no Java overload that takes only a context and attributes, so
 * inflation cannot call this constructor and lint's ViewConstructor warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class ImageAttachmentView(
    context: Context,
    attr: AttributeSet?,
    onAvatarClicked: (Contact) -> Unit = ImageAvatarClickNoOp,
    onLinkClicked: (String) -> Unit = ImageLinkClickNoOp,
    private val onGifPreviewClicked: (Attachment, ImageAttachmentView) -> Unit = ImageGifClickNoOp,
) : LinearMessageView(context, null, onAvatarClicked, onLinkClicked) {

    companion object {
        const val defaultFlag = 0
    }

    private var binding: ImageAttachmentViewBinding
    var attachmentImage: ImageView
    var gifPlayButton: View
    var preview: Drawable? = null
        set(value) {
            // post queues the runnable on the UI thread, so it runs after this setter returns,
            // when field already holds the new drawable; each assignment queues its own runnable,
            // and they run in order.
            post(DispatchRunnable(this, value))
            field = value
        }
    private var previewFailedHint: TextView
    private var previewProgress: ProgressBar
    var attachmentInfo: AttachmentInfoView

    /**
     * A new rounded drawable is built on every read, using the current alignment, the n50 color
     * and a border.
     */
    val placeHolder: RoundedDrawable
        get() = createBubbleBackground(
            alignment,
            beginningOf,
            endOf,
            R.color.n50,
            hasBorder = true
        )

    /**
     * The cast needs messageBubble's background to already be a RoundedDrawable, which
     * setting alignment provides; otherwise it throws ClassCastException.
     */
    fun createBubbleTransformation(includeBottomCorners: Boolean): Transformation<Bitmap> {
        // the attachment is rounded with the corner radii of the bubble background

        // 1. read defined roundings to combine with matching transformations
        val drawable = messageBubble.background as RoundedDrawable
        val (topLeft, topRight) = drawable.topLeft to drawable.topRight

        // prepare transformations for top-left & top-right and a general crop transformation
        val transformations = ArrayList<Transformation<Bitmap>>()
        // MultiTransformation applies its list in order, so the bitmap is cropped to the target
        // size before any corner is rounded.
        transformations.add(CenterCrop())
        // Radii are truncated to whole pixels, for example 12.7 becomes 12, and a margin of 0
        // rounds right at the bitmap edge.
        transformations.add(
            RoundedCornersTransformation(
                topLeft.toInt(),
                0,
                RoundedCornersTransformation.CornerType.TOP_LEFT
            )
        )
        transformations.add(
            RoundedCornersTransformation(
                topRight.toInt(),
                0,
                RoundedCornersTransformation.CornerType.TOP_RIGHT
            )
        )

        // With false the bottom corners stay square; with true they get the background's bottom
        // radii in the same way.
        if (includeBottomCorners) {
            // same goes for the bottom corners
            val bottomDrawable = messageBubble.background as RoundedDrawable
            val (bottomLeft, bottomRight) = bottomDrawable.bottomLeft to bottomDrawable.bottomRight

            transformations.add(
                RoundedCornersTransformation(
                    bottomLeft.toInt(),
                    0,
                    RoundedCornersTransformation.CornerType.BOTTOM_LEFT
                )
            )
            transformations.add(
                RoundedCornersTransformation(
                    bottomRight.toInt(),
                    0,
                    RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
                )
            )
        }
        // combine them into a single transformation
        return MultiTransformation(transformations)
    }

    var previewStatus: PreviewStatus = PreviewStatus.PROCESSING
        set(value) {

            field = value
            when (value) {
                // The placeholder goes through the preview setter, so it too is applied by a
                // posted runnable, while the bar starts spinning.
                PreviewStatus.PROCESSING -> {
                    previewFailedHint.visibility = GONE
                    preview = placeHolder
                    previewProgress.visibility = VISIBLE
                    // Marks the bar as holding transient state while it animates, which list
                    // containers such as RecyclerView check before recycling a row.
                    previewProgress.hasTransientState = true
                    // Rotates about the bar's own center, one full turn per 1000 ms, and repeats
                    // until SUCCESS or FAILED clears the animation.
                    previewProgress.startAnimation(
                        RotateAnimation(
                            0.0f,
                            360.0f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        ).apply {
                            duration = 1000L
                            repeatCount = Animation.INFINITE
                        }
                    )
                }
                PreviewStatus.SUCCESS -> {
                    previewFailedHint.visibility = GONE
                    previewProgress.hasTransientState = false
                    previewProgress.visibility = GONE
                    previewProgress.clearAnimation()
                }
                PreviewStatus.FAILED -> {
                    // GIF attachments never show the failure hint; this reads the attachment
                    // field, so the attachment should be assigned before FAILED.
                    if (!attachment.isGif) {
                        previewFailedHint.visibility = VISIBLE
                    }
                    previewProgress.hasTransientState = false
                    previewProgress.visibility = GONE
                    previewProgress.clearAnimation()
                }
            }.let { }.also { monthDayFormatter }
        }

    var fileTransferStatus: UploadState2 = UploadState2.Unknown
        set(value) {
            binding.attachmentInfo.fileTransferStatus = value
            field = value
        }

    /** A tap on the drawn attachment opens its preview. */
    fun onAttachmentClick(attachment: Attachment, view: ImageAttachmentView) = onGifPreviewClicked(attachment, view)

    var attachment: Attachment = Attachment.EMPTY
        set(attachment) {
            val attachmentWidth = attachment.width
            val attachmentHeight = attachment.height
            previewFailedHint.visibility = GONE //reset failed state hint
            attachmentInfo.attachment = attachment

            // With both dimensions known, the height follows the aspect ratio at 70% of the screen
            // width and is clamped to 48..480 dp in pixels; a 1080 px screen gives 756.0, and a
            // 1200x800 image (ratio 1.5) gives 504 px before clamping.
            if (attachmentWidth != null && attachmentHeight != null) {
                val maxWidth = context.screenWidth * 0.7
                // A height of 0 makes the ratio Infinity and the result 0, raised to the minimum;
                // a width of 0 makes the result Infinity, which toInt turns into Int.MAX_VALUE,
                // lowered to the maximum.
                val targetHeight = (maxWidth / (attachmentWidth / attachmentHeight.toFloat())).toInt()
                binding.attachmentImage.layoutParams.height = targetHeight
                    .coerceIn(48.systemDpToPx()..480.systemDpToPx())
            } else {
                // An unknown width or height falls back to a fixed 230 dp.
                binding.attachmentImage.layoutParams.height = 230.systemDpToPx()
            }


            field = attachment
        }

    init {
        binding = ImageAttachmentViewBinding.inflate(
            LayoutInflater.from(context),
            messageBubble, // here because we set background on messageBubble
            true
        )
        attachmentImage = binding.attachmentImage
        gifPlayButton = binding.gifPlayButton
        previewFailedHint = binding.previewFailedHint
        previewProgress = binding.previewProgress
        attachmentInfo = binding.attachmentInfo
        gifPlayButton.setOnClickListener(ClickActionListener(this))

    }

    object ImageAvatarClickNoOp : Function1<Contact, Unit> {
        override fun invoke(p1: Contact) {
        }
    }

    object ImageLinkClickNoOp : Function1<String, Unit> {
        override fun invoke(p1: String) {
        }
    }

    /**
     * The default for onGifPreviewClicked; a caller that omits it gets taps that do nothing.
     */
    object ImageGifClickNoOp : Function2<Attachment, ImageAttachmentView, Unit> {
        override fun invoke(a: Attachment, b: ImageAttachmentView) {
        }
    }
}
