/*
 * RecyclerView adapter for the uploads a user is about to send: uploads whose content type has a
 * supported preview get image rows, and the rest get plain file rows. Both row kinds share the
 * listener for dismissing an upload, the upload manager and the lifecycle owner. Callers replace
 * the whole list through submitAttachments, which diffs it against the current list.
 */
package app.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.image.AvatarImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import app.model.FileUpload
import com.quaranix.reisser.engage.android.R

class AttachmentAdapter(
        val imageLoader: AvatarImageLoader,
        val dismissFileUploadListener: ContactSelectionListener,
        val previewManager: PreviewManager,
        val fileUploader: UploadManager,
        val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<UploadViewHolder>() {

    var attachments: List<FileUpload> = emptyList()


    override fun getItemCount(): Int = attachments.size

    /**
     * A null content type, or one with no supported preview, yields type 1, a file row; otherwise
     * DEFAULT_TYPE, which onCreateViewHolder turns into an image row.
     */
    override fun getItemViewType(position: Int): Int {
        val contentType = attachments[position].contentType
        val type = if(contentType != null && previewManager.getSupportedPreviews(contentType).isNotEmpty()) {
            UploadViewHolder.DEFAULT_TYPE
        } else {
            1
        }

        return type
    }

    override fun onBindViewHolder(viewHolder: UploadViewHolder, position: Int) {
        viewHolder.bindUpload(attachments[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UploadViewHolder = viewGroup.context.let {
        if(viewType == 1) {
            val view = LayoutInflater.from(it).inflate(R.layout.adapter_item_file_upload, viewGroup, false)
            FileUploadViewHolder(
                    view,
                    lifecycleOwner,
                    dismissFileUploadListener,
                    fileUploader
            )
        } else {
            val view = LayoutInflater.from(it).inflate(R.layout.adapter_item_image_upload, viewGroup, false)
            ImageUploadViewHolder(
                    imageLoader,
                    lifecycleOwner,
                    view,
                    dismissFileUploadListener,
                    fileUploader
            )
        }
    }

    /**
     * Returns the index of the first new item when the list grew, or -1 otherwise. For example,
     * going from two uploads to three returns 2 and refreshes item 1; going from zero uploads to
     * one returns 0 and refreshes nothing, since there is no earlier item.
     */
    fun submitAttachments(attachments: List<FileUpload>): Int {
        val addedItem = if (attachments.size > this.attachments.size) this.attachments.size else -1
        val attachmentsDiff = DiffUtil.calculateDiff(
                AttachmentDiffCallback(this.attachments, attachments),
                true
        )
        attachmentsDiff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        if(addedItem > 0) {
            // refresh the item that was last before the new ones
            notifyItemChanged(addedItem - 1)
        }
        this.attachments = attachments
        return addedItem
    }
}
