/*
 * Row callbacks: a content tap reports onFileClick, and the more icon reports showFileOptions.
 */
package app.documents

import com.quaranix.messenger.android.io.persistence.data.FileDetails

interface FileActionListener {
    fun showFileOptions(file: FileDetails)
    fun onFileClick(file: FileDetails)
}
