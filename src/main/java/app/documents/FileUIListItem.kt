package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

data class FileUIListItem(val file: FileDetails): FileListItem(file) {
    /**
     * The adapter hashes this id into the item id, so it should stay the same for a given file.
     */
    override fun content(): String = file.id

    /** The file id, which DocumentItemDiffCallback compares items by. */
    val key: String get() = content()

    fun getFileId(): String = file.id
}
