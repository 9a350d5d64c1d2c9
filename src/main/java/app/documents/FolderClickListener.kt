/*
 * Implemented by a host activity to receive folder taps from the documents screen.
 */
package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

interface FolderClickListener {
    fun onFolderClick(file: FileDetails)
}
