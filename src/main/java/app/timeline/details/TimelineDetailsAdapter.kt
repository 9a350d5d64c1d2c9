/*
 * Shows a timeline item's link previews, video previews and attachments in a RecyclerView,
 * choosing one of three holder types from each element's class. getItemViewType maps the class to
 * a view type, onCreateViewHolder inflates a layout and creates a holder for it, and
 * onBindViewHolder fills that holder's view from the element at the same position. Link previews
 * load their image through the avatar image loader and open the link through the text callback.
 * When showDelete is set, they also show a delete icon wired to the link preview listener.
 */
package app.timeline.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.image.AvatarImageLoader
import app.timeline.createpost.LinkPreviewListener
import app.timeline.createpost.NoOpLinkPreviewListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.LinkPreviewView
import com.quaranix.reisser.engage.android.R
import com.quaranix.reisser.engage.android.R.id as ResourceIds
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.common2.dpToPx

class TimelineDetailsAdapter(
    private val imageLoader: AvatarImageLoader,
    private val linkMessageClickedHandler: TextResultCallback,
    private val linkPreviewRemovedCallback: LinkPreviewListener = NoOpLinkPreviewListener,
    private val showDelete: Boolean = false,
) : RecyclerView.Adapter<TimelineDetailsAdapter.BaseViewHolder<*>>() {

    /**
     * Every element must be a LinkPreviewResponse, VideoPreviewResponse or Attachment, or
     * getItemViewType throws. Assigning a new list does not by itself make the RecyclerView
     * redraw.
     */
    var items: List<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is LinkPreviewResponse -> VIEW_TYPE_URL
            is VideoPreviewResponse -> VIEW_TYPE_VIDEO
            is Attachment -> VIEW_TYPE_ATTACHMENT
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class LinkPreviewViewHolder(itemView: View) : BaseViewHolder<LinkPreviewResponse>(itemView)
    inner class VideoPreviewViewHolder(itemView: View) : BaseViewHolder<VideoPreviewResponse>(itemView)
    inner class AttachmentViewHolder(itemView: View) : BaseViewHolder<Attachment>(itemView)

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The casts below rely on getItemViewType having chosen the holder from the same element's
     * class. Changing items without notifying the RecyclerView can pair a holder with the wrong
     * class and throw ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        when (holder) {
            is LinkPreviewViewHolder -> {
                val preview = item as LinkPreviewResponse
                holder.itemView.findViewById<LinkPreviewView>(ResourceIds.timelineDetailLinkPreview).apply {

                    // These become the radius and margin of the rounded-corner transformation,
                    // which is applied after the center crop and rounds only the left corners.
                    val roundingPixels = context.dpToPx(5)
                    val outlineWidth = context.dpToPx(1)

                    val imageUrl = preview.imageUrl
                    if (!imageUrl.isNullOrBlank()) {
                        // Skipping the memory cache makes each bind fetch the image from the disk
                        // cache or the network, not from memory.
                        imageLoader.loadImageWithPlaceholder(imageUrl)
                            .apply(
                                RequestOptions()
                                    .transform(
                                        CenterCrop(),
                                        RoundedCornersTransformation(roundingPixels, outlineWidth, RoundedCornersTransformation.CornerType.LEFT)
                                    )
                            )
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(true)
                            .into(findViewById<ImageView>(ResourceIds.linkPreviewImage))
                        // Visibility, text and listeners are set in both branches because a
                        // recycled view keeps whatever an earlier bind left on it.
                        findViewById<ImageView>(ResourceIds.linkPreviewImage).isVisible = true
                    } else {
                        findViewById<ImageView>(ResourceIds.linkPreviewImage).isVisible = false
                    }
                    findViewById<TextView>(ResourceIds.linkPreviewDomain).text = preview.url?.let { android.net.Uri.parse(it).host }
                    findViewById<TextView>(ResourceIds.linkPreviewTitle).text = preview.title
                    findViewById<ConstraintLayout>(ResourceIds.linkPreviewContainer).isVisible = true
                    // Clearing the listener when the URL is blank stops a recycled row from
                    // opening the previous item's link.
                    if (!preview.url.isNullOrBlank()) {
                        findViewById<ConstraintLayout>(ResourceIds.linkPreviewContainer).setOnClickListener(
                            PreviewClickListener(linkMessageClickedHandler, preview)
                        )
                    } else {
                        findViewById<ConstraintLayout>(ResourceIds.linkPreviewContainer).setOnClickListener(null)
                    }

                    // The delete icon and its listener follow showDelete, which the constructor
                    // defaults to false.
                    findViewById<ImageView>(ResourceIds.linkPreviewDelete).isVisible = showDelete
                    if (showDelete) {
                        findViewById<ImageView>(ResourceIds.linkPreviewDelete).setOnClickListener(PreviewClickListener(linkPreviewRemovedCallback, preview))
                    } else {
                        findViewById<ImageView>(ResourceIds.linkPreviewDelete).setOnClickListener(null)
                    }

                }
            }
            is VideoPreviewViewHolder -> {
                val preview = item as VideoPreviewResponse
                // Video previews reuse the link preview layout and let
                // LinkPreviewView.bindVideoPreview fill it.
                holder.itemView.findViewById<LinkPreviewView>(ResourceIds.timelineDetailLinkPreview)
                    .bindVideoPreview(preview, linkMessageClickedHandler)
            }
            is AttachmentViewHolder -> {
                val attachment = item as Attachment
                holder.itemView.findViewById<AttachmentDocs>(ResourceIds.timelineDetailAttachmentPreview).bindAttachment(attachment)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // URL and video types share one layout, so only the holder class created below tells them
        // apart at bind time.
        val layoutId = when (viewType) {
            VIEW_TYPE_URL -> R.layout.adapter_item_link_preview
            VIEW_TYPE_VIDEO -> R.layout.adapter_item_link_preview
            VIEW_TYPE_ATTACHMENT -> R.layout.adapter_item_attachment_preview
            else -> throw IllegalArgumentException("Invalid view type")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return when (viewType) {
            VIEW_TYPE_URL -> LinkPreviewViewHolder(view)
            VIEW_TYPE_VIDEO -> VideoPreviewViewHolder(view)
            VIEW_TYPE_ATTACHMENT -> AttachmentViewHolder(view)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    companion object {
        /**
         * Only the distinctness of these values matters. getItemViewType returns them and
         * onCreateViewHolder switches on them.
         */
        private const val VIEW_TYPE_URL = 10
        private const val VIEW_TYPE_VIDEO = 9
        private const val VIEW_TYPE_ATTACHMENT = 11
    }
}
