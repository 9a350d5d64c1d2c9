package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Turns the stored files of a folder into the rows of the documents list.
 */
object FileDetailsMapper {
    fun toListItem(file: FileDetails): FileUIListItem = FileUIListItem(file)
}
