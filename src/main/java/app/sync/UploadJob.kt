/*
 * Pairs a file upload with its Deferred. Equality covers only those two values, not the mutable
 * handler.
 */
package app.sync

import app.model.FileUpload
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

data class UploadJob(val fileUpload: FileUpload,
                     val deferred: Deferred<*>) {
    var handler: UploadItem? = null

    companion object {
        /**
         * The Deferred is already completed, so awaiting EMPTY returns at once.
         */
        val EMPTY = UploadJob(FileUpload.default, CompletableDeferred(Unit))
    }
}
