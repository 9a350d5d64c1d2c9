package app.navigation

import app.fileDetails.FileInfo
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/** The file details screen's target for a listed file: its display name, or its name without one. */
fun fileDestination(file: FileDetails): FileInfo =
    FileInfo(file.id, file.parentId, file.senderId, file.displayName ?: file.name, file.contentType)
