/*
 * Runs one storage cleanup pass on its own coroutine scope, whose context joins the injected
 * context with a job it owns. run starts deleting two folders under the app files directory in
 * parallel and clears stale attachment localUris. It then asks fetch for its downloads with a
 * DownloadsCallback and finally waits for the folder deletes.
 */
package cleanup

import android.content.Context
import com.tonyodev.fetch2.Fetch
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.workmanager.CleanupResult
import logging.Logger2 as Logger
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import app.archive.ZipFileHelper
import app.channel.store.SharedPrefsStorage

class StorageCleanupWorker2(
        val ioUtils: ZipFileHelper,
        sharedPrefsStorage: SharedPrefsStorage,
        val database: CoyoDatabase,
        val fetch: Fetch,

        val coroutineCtx: CoroutineContext,

        val context: Context
) : CoroutineScope {

    /**
     * Cancelling this job cancels the folder deletes and any callback coroutines launched on this
     * scope.
     */
    val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /*
    Checks whether the local files of the attachments are gone and clears their localUri if so.
     */

    suspend fun checkForClearedAttachments() {
        val attachmentDao = database.attachmentDao()
        val attachmentList = attachmentDao.listAllAttachments()
        attachmentList.forEach { attachmentObj ->
            val localUri = attachmentObj.localUri
            if (localUri != null) {
                Logger.info("Checking file with localUri $localUri...")
                if (!ioUtils.fileExists(localUri)) {
                    Logger.info("Cleared localUri $localUri because the file is gone!")
                    // The copy keeps every other field of the attachment and only drops localUri.
                    attachmentDao.insert(attachmentObj.copy(localUri = null))
                }
            }
        }
    }

    suspend fun run(): CleanupResult {
        Logger.info("StorageCleanup.run()")
        return try {
            // Deletes the old attachments and uploads folders in the background
            val deletesDeferred = async {
                // Both folder paths are built from the app-private files directory.
                val filesDir = context.filesDir.path
                val separator = File.separator
                File("$filesDir${separator}attachments").deleteRecursively()
                File("$filesDir${separator}uploads").deleteRecursively()
            }
            checkForClearedAttachments()

            // The callback launches its own coroutine that run never awaits, so download removal
            // does not affect the returned result.
            fetch.getDownloads(DownloadsCallback(this@StorageCleanupWorker2))
            // await rethrows any exception from the delete block, which the catch below turns into
            // FAILED.
            deletesDeferred.await()
            if(deletesDeferred.getCompletionExceptionOrNull() == null) CleanupResult.SUCCESS else CleanupResult.FAILED
        }  catch (e: Exception) {
            e.printStackTrace()
            Logger.error(e)
            CleanupResult.FAILED
        }
    }
}
