/*
 * Shows a channel's attachments as a paged list of image cells and document cells. getItemViewType
 * picks the type from the attachment's MIME type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from the same item. DIFF_CALLBACK lets paged updates rebind only
 * the rows that changed.
 */
package channel.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.chat.attachment.isImageMimeType
import app.image.AvatarImageLoader
import app.photo.AttachmentsListener
import app.ui.clicks.ItemClickListener

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.reisser.engage.android.R

/**
 * Lists a channel's attachments. The view type decides both the holder built in
 * onCreateViewHolder and the span size in AttachmentSpanLookup.
 */
class AttachmentsAdapter(
    private val imageLoader: AvatarImageLoader,
    val onClickPhotoGallery: AttachmentsListener
) :
    PagedListAdapter<Attachment, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * This is an inner class so it can reach the adapter, and it carries the image loader that
     * binding passes to ImageGroupView.
     */
    inner class ImageViewHolder(
        view: View,
        val imageLoader: AvatarImageLoader
    ) : RecyclerView.ViewHolder(view)

    /**
     * This is a nested class, not an inner one, because binding a document needs only the item
     * view.
     */
    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // view type 1 = image, 2 = document
    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.originalMimeType.isImageMimeType()) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_channel_files_image, parent, false)
            ImageViewHolder(view, imageLoader)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_channel_files_document, parent, false)
            DocumentViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding checks the holder class created in onCreateViewHolder rather than reading the view type again.
        if (holder is DocumentViewHolder) {
            val model = getItem(position)

            // A null item gets no binding, so the recycled view keeps whatever it showed before.
            model?.let {
                val documentView = holder.itemView.findViewById<AttachmentDocs>(R.id.filePreviewDocument)
                documentView.bindAttachment(it)
            }
        } else if (holder is ImageViewHolder) {
            val model = getItem(position)
            model?.let {
                val imageView = holder.itemView.findViewById<ImageGroupView>(R.id.filePreviewImage)
                // The single attachment is wrapped in a one-element list because setImages takes a
                // list.
                imageView.setImages(listOf(it), holder.imageLoader)
                // Each bind replaces the listener, so a recycled view reports the attachment it
                // now shows rather than an earlier one.
                imageView.setOnClickListener(
                    ItemClickListener(
                        this@AttachmentsAdapter,
                        it
                    )
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Rows are matched by id and then compared with equals. For example, an attachment whose
         * id stays the same but whose other fields change is rebound in place rather than removed
         * and inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Attachment>() {
            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean =
                oldItem.id == newItem.id
        }
    }
}
