package app.channel

import androidx.recyclerview.widget.DiffUtil
import app.model.FileUpload

/**
 * Compares the chat box's pending uploads before and after a change: one upload is the same item
 * when its id is, and unchanged when all its fields are (its state and progress included).
 */
class AttachmentDiffCallback(
    private val oldItems: List<FileUpload>,
    private val newItems: List<FileUpload>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
