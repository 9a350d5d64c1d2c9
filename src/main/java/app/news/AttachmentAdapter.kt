/*
 * Recycler adapter that lists comment attachments as one of two row kinds. Local images get an
 * image preview holder, wired with the loader, transfer, sharing, lifecycle and preview
 * collaborators; every other attachment gets a document row. The caller assigns attachments and
 * must notify the adapter itself, because the property does nothing else on assignment. Binding
 * goes through BaseViewHolder<Any>.bind, and each holder casts the item back to Attachment.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AttachmentIntents
import app.image.AvatarImageLoader
import app.sync.AttachmentUploadManager
import app.sync.PreviewManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R

class AttachmentAdapter(
    private val imageLoader: AvatarImageLoader,
    private val fileTransferManager: AttachmentUploadManager,
    private val fileSharingManager: AttachmentIntents,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: PreviewManager,
    private val openImageHandler: TextResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids are turned on here, before any observer can attach, because RecyclerView
        // rejects this change once observers are registered.
        super.setHasStableIds(true)
    }

    var attachments: List<Attachment> = listOf()


    override fun getItemCount() = attachments.size
    /**
     * Each id comes from the hash of the attachment id, so an item keeps its id when the list is
     * replaced.
     */
    override fun getItemId(position: Int): Long = attachments[position].id.hashCode().toLong()

    /**
     * A remote image, for example one where isImage() is true but isLocal() is false, falls
     * through to the document row.
     */
    override fun getItemViewType(position: Int): Int =
        if (attachments[position].isImage() && attachments[position].isLocal()) {
            ITEM_IMAGE
        } else {
            ITEM_DOC
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(attachments[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_IMAGE -> ImageAttachmentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_comment_attachment_image, parent, false),
                imageLoader,
                fileTransferManager,
                fileSharingManager,
                lifecycleOwner,
                previewManager,
                openImageHandler
            )
            ITEM_DOC -> DocAttachmentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_comment_attachment_doc, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type")
        }

    companion object {
        const val ITEM_IMAGE = 1
        const val ITEM_DOC = 2
    }
}
