/*
 * Runs as a WorkManager coroutine job that builds an Attachment from string input data and then
 * either downloads its bytes or records an external link. Local attachments move the worker to the
 * foreground with a low-importance notification, get a short file name under the cache attachments
 * folder, are rejected if that path resolves outside the folder, and are streamed from an
 * authenticated HTTP response to disk. Other attachments ask the API for the external file's web
 * view link and write it to the database. Errors the code checks or catches end in Result.failure,
 * which WorkManager does not retry.
 */
package com.quaranix.messenger.android.io.network

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import app.persistence.dao.AttachmentFileDao
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import app.repository.FileUploadRepository
import app.sync.MimeTypeGuesser
import app.channel.store.SessionPrefs
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Handles an attachment described by the input data.
 *
 * A local attachment is downloaded into the cache directory while the worker runs in the foreground.
 * For any other attachment the web view link of the external file is fetched and stored.
 */
class FileTransferWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Each collaborator is resolved from Koin only on first use, and the synchronized lazy makes
     * sure it is resolved once even if two threads touch it at the same moment.
     */
    private val serverConfig = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SessionPrefs>() }
    private val fileUploader = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FileUploadRepository>() }
    private val fileSaver = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AttachmentFileDao>() }
    private val apiInterface = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CoyoApiInterface>() }
    private val mimeTypeMapper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MimeTypeGuesser>() }
    /**
     * The qualifier selects one particular OkHttpClient binding, so downloads go through that
     * client rather than a default one.
     */
    private val httpClient = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OkHttpClient>(named("TokenHttpClient")) }
    /**
     * Unlike the lazy fields, this is looked up when the worker is constructed.
     */
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        return inputData.let {
            val id = it.getString("key_id") ?: ""
            val fileId = it.getString("key_file_id") ?: ""
            val fileServerId = it.getString("key_file_server_id")
            val filename = it.getString("key_file_name")
            val downloadUrl = it.getString("key_file_download_url")
            val fileMimeType = it.getString("key_file_mime_type")
            // A missing key falls back to UNKNOWN, but a stored name that matches no constant
            // makes valueOf throw before any work starts.
            val storage = AttachmentStorage.valueOf(
                it.getString("key_file_storage") ?: AttachmentStorage.UNKNOWN.name
            )

            val attachment = Attachment(
                id = id,
                serverId = fileServerId,
                channelId = "",
                name = filename,
                originalMimeType = fileMimeType,
                downloadUrl = downloadUrl,
                fileId = fileId,
                storage = storage
            )

            // A null download URL passes this check; only an empty id or an empty, non-null URL
            // stops the job.
            if(attachment.id.isEmpty() || attachment.downloadUrl?.isEmpty() == true) {
                return Result.failure()
            }

            if(attachment.isLocal()) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel()
                }
                // This must run before the long download so the job is kept alive in the
                // foreground; it uses the same notification id as getForegroundInfo.
                setForeground(ForegroundInfo(10210, createForegroundNotification()))

                // The server id is inserted before the extension, so "report.pdf" with server id
                // 42 becomes "report-42.pdf"; a name with no dot, such as "notes", yields "-42.".
                val fileName = attachment.name?.let { name -> name.substringBeforeLast(".", "") + "-" + attachment.serverId + "." + name.substringAfterLast(".", "") }
                // only the last 30 characters of the name are kept
                val localFileName = (fileName ?: attachment.serverId)?.let {
                    // Keeping the tail keeps the extension: a 35-character name loses its first 5
                    // characters.
                    if (it.length > 30) {
                        it.substring(it.length - 30)
                    } else {
                        it
                    }
                }

                var localFilePath = "${appContext.cacheDir.path}${File.separator}attachments${File.separator}$localFileName"
                // The guessed extension is added only when this value equals "bin", which includes
                // the case of a null local name; an empty extension adds nothing.
                val localFileExtension = localFileName?.substringAfterLast('.', "") ?: "bin"
                localFilePath += if (localFileExtension != "bin") {
                    ""
                } else {
                    ".${mimeTypeMapper.value.guessExtension(attachment.originalMimeType)}"
                }

                val attachmentsDirectory = File(appContext.cacheDir, "attachments")
                // Canonical paths resolve ".." segments and links, so a name that climbs out of
                // the attachments folder is refused before anything is downloaded or written.
                if (!isInsideDirectory(File(localFilePath), attachmentsDirectory)) {
                    return Result.failure()
                }

                // The download URL is a path appended to the session's domain over HTTPS, and
                // execute blocks this coroutine until the response headers arrive.
                val response = httpClient.value.newCall(
                    Request.Builder().url("https://${serverConfig.value.domain}${attachment.downloadUrl}").build()
                ).execute()

                if(response.isSuccessful) {
                    try {
                        // Only one level is created, which is enough because the parent is the app
                        // cache directory.
                        val directory = File(localFilePath.substringBeforeLast('/'))
                        if(!directory.exists()) {
                            directory.mkdir()
                        }
                        // The use blocks close both streams when the copy ends or throws, which
                        // also releases the response body.
                        BufferedInputStream(response.body?.byteStream()).use { bufferedInputStream ->
                        FileOutputStream(localFilePath).use { outputStream ->
                        val data = ByteArray(1024)
                        var read: Int
                        // Copies in 1024-byte chunks until read returns -1 at the end of the body.
                        while (bufferedInputStream.read(data).also { read = it } != -1) {
                            outputStream.write(data, 0, read)
                        }
                        outputStream.flush()
                        outputStream.close()
                        bufferedInputStream.close()
                        }
                        }
                        return Result.success()
                    } catch (ex: Exception) {
                        Logger2.d(ex)
                        response.close()
                        // Removes any partly written file so a failed run does not leave a
                        // truncated attachment in the cache.
                        File(localFilePath).delete()
                        return Result.failure()
                    }
                } else {
                    response.close()
                    return Result.failure()
                }
            } else {
                // External attachments need a file id to query metadata; without one the job fails
                // at once.
                val externalFileId = attachment.fileId ?: return Result.failure()
                try {
                    val webViewLinkResponse = apiInterface.value.getExternalFileMetadata(externalFileId)
                    // A missing body or a body without a link is treated as failure, so nothing is
                    // written to the database.
                    val webViewLink = webViewLinkResponse.body()?.webViewLink ?: return Result.failure()
                    // The link is stored against the attachment's local id, and the file DAO is
                    // then called with the same id and link.
                    fileUploader.value.attachmentDao.updateWebViewLink(attachment.id, webViewLink)
                    fileSaver.value.countAttachmentFiles(attachment.id, webViewLink)
                    return Result.success()
                } catch (ex: Exception) {
                    Logger2.d(ex)
                    return Result.failure()
                }
            }
        }
    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        // The trailing separator stops a sibling such as "attachments2" from matching the
        // "attachments" prefix.
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Returns the same id and notification as the local download branch, so both paths show one
     * notification.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        return ForegroundInfo(10210, createForegroundNotification())
    }

    private fun createForegroundNotification(): Notification {
        val builder = NotificationCompat.Builder(
            appContext,
            appContext.getString(R.string.transfer_files_notification_channel_id)
        )
        // Setting the channel id again keeps the builder tied to the same channel created in
        // createNotificationChannel.
        builder.setChannelId(appContext.getString(R.string.transfer_files_notification_channel_id))
        builder.setSmallIcon(R.drawable.ic_file_transfer_notification)
        builder.setContentTitle(appContext.getString(R.string.transfer_files_notification_title))
        builder.setContentText(appContext.getString(R.string.transfer_files_notification_content, appContext.getString(R.string.app_name)))
        // Marking it ongoing stops the user from swiping the notification away while the transfer
        // runs.
        builder.setOngoing(true)
        return builder.build()
    }

    private fun createNotificationChannel() {
        // The guard makes the method safe to call from any API level, even though both callers
        // already check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(
            appContext.getString(R.string.transfer_files_notification_channel_id),
            appContext.getString(R.string.transfer_files_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = appContext.getString(R.string.transfer_files_channel_description)
        channel.setShowBadge(true)
        // Creating a channel whose id already exists is accepted by NotificationManager, so
        // calling this on every run is allowed.
        notificationManager.createNotificationChannel(channel)
    }
}
