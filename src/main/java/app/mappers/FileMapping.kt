package app.mappers

import app.fileDetails.FileInfo
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** What the file details screen needs to open this file: ids, shown name and content type. */
fun FileDetails.toFileInfo(): FileInfo = FileInfo(id, parentId, senderId, displayName ?: name, contentType)
