package core

import app.fileDetails.FileInfo
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * The file details screen's argument for a file of a documents app.
 */
fun toFileArgument(file: FileDetails) = FileInfo(file.id, file.parentId, file.senderId, file.name, file.contentType)
