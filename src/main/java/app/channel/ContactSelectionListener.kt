/*
 * A callback contract for reporting a selected FileUpload item to its implementer.
 */
package app.channel

import app.model.FileUpload

interface ContactSelectionListener {
    fun onItemSelected(item: FileUpload)
}
