/*
 * Streams a file as an upload body, copying it to the sink in 16384-byte chunks, checking the
 * inherited cancellation flag before each write and posting percentage progress after each one.
 * Both the content length and the progress total come from the file's size at the time of each
 * call.
 */
package com.quaranix.messenger.android.io.network

import okio.BufferedSink
import app.sync.UploadItem
import okhttp3.MediaType
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class FileRequestBody(mediaType: MediaType, private val file: File) : UploadItem(mediaType) {

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(4096 * 4)
        val inputStream = FileInputStream(file)

        var uploaded: Long = 0
        var read: Int
        inputStream.use {
            while (inputStream.read(buffer).also { read = it } != -1) {
                // Checked before each chunk is written, so after a cancel nothing more reaches the
                // sink.
                if (cancelled.get()) {
                    throw UploadCancelledException()
                }

                uploaded += read
                sink.write(buffer, 0, read)
                // With 8192 of 16384 bytes sent this gives 50. An empty file returns -1 on the
                // first read, so this division never runs.
                val percentage = (uploaded.toFloat() / fileLength) * 100
                Timber.d("Upload progress $percentage")
                progress.postValue(percentage)
            }
        }
    }
}
