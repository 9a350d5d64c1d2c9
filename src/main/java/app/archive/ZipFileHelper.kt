/*
 * Downloads archives to disk and extracts them. downloadFile streams an HTTP response body into a
 * named file under a cache folder, creating the folder if needed. unzip reads a zip archive entry
 * by entry and recreates its directory tree under a target directory. Before each entry is
 * written, checkPathTraversal compares canonical paths, and any entry that resolves outside the
 * target aborts extraction with an exception. The class holds no state, and openZipStream and
 * fileExists stand alone.
 */
package app.archive

import logging.Logger2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okhttp3.ResponseBody

class ZipFileHelper {

    @Throws(Exception::class)
    fun checkPathTraversal(outputFile: File, destDirectory: String) {
        val destinationPathFile: File = File(destDirectory)
        val canonicalDestinationPath: String = destinationPathFile.canonicalPath
        val canonicalDestinationFile: String = outputFile.canonicalPath
        // The separator is appended to both sides so that a sibling directory does not pass as
        // inside the target, while the target itself still matches. For example, with a target of
        // /data/out, the entry /data/out2/a gives "/data/out2/a/", which does not start with
        // "/data/out/", so it throws.
        if (!(canonicalDestinationFile + File.separator).startsWith(canonicalDestinationPath + File.separator)) {
            throw Exception(
                String.format(
                    "Found Zip Path Traversal Vulnerability with %s",
                    canonicalDestinationPath
                )
            )
        }
    }

    @Throws(IOException::class)
    fun fileExists(fileName: String): Boolean {
        val checkFileExisting = File(fileName).exists()
        return checkFileExisting
    }

    fun openZipStream(zipFilePath: String): ZipInputStream {
        val zipFileObj = File(zipFilePath)
        val zipFileStream = FileInputStream(zipFileObj)
        // The stream is returned positioned before the first entry, and the caller owns it and has
        // to close it.
        val zipInputStream = ZipInputStream(BufferedInputStream(zipFileStream))
        return zipInputStream
    }

    @Throws(IOException::class, FileNotFoundException::class, Exception::class)
    fun unzip(zipFilePath: String, targetDirectory: String) {
        val zipFileObj = File(zipFilePath)
        val inputStream = ZipInputStream(BufferedInputStream(FileInputStream(zipFileObj)))

        inputStream.use {

            // prepare buffer
            val bufferSize = 16 * 1024
            val buffer = ByteArray(bufferSize)

            // unzip each entry
            var entry: ZipEntry? = it.nextEntry
            // nextEntry returns null after the last entry, which ends the loop. An exception
            // thrown here leaves the stream closed by use, and entries already written stay on
            // disk.
            while (entry != null) {
                val entryDestination = File(targetDirectory, entry.name)
                // check for path traversal vulnerability
                checkPathTraversal(entryDestination, targetDirectory)
                // get parent directory to create if needed
                var parentDir: File? = null
                if (entry.isDirectory)
                    parentDir = entryDestination
                else
                    parentDir = entryDestination.parentFile

                // This throws only when the directory is absent and mkdirs also fails. The
                // short-circuit skips mkdirs when the directory already exists.
                if (!(!parentDir!!.isDirectory && !parentDir.mkdirs())) {
                    // ok, all dirs are created
                } else {
                    throw FileNotFoundException("Failed to ensure directory: " + parentDir.absolutePath);
                }

                if (!entry.isDirectory) {
                    // read file content and write it out
                    FileOutputStream(entryDestination).use { output ->
                        var len = 0
                        // ZipInputStream.read returns -1 at the end of the current entry, not at
                        // the end of the archive, so this loop copies exactly one entry's bytes.
                        while (it.read(buffer).also { len = it } != -1) {
                            output.write(buffer, 0, len)
                        }
                    }
                }

                entry = it.nextEntry
            }
        }
    }

    @Throws(IOException::class)
    fun downloadFile(zipFileName: String, cacheFolderPath: String, responseBody: ResponseBody?) {
        val cacheFolder = File(cacheFolderPath)
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }
        val downloadedFile = File(cacheFolderPath + "/" + zipFileName)
        // createNewFile does nothing if the file exists, and the FileOutputStream below truncates
        // it, so an earlier download with the same name is overwritten.
        downloadedFile.createNewFile()

        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val buffer = ByteArray(16 * 1024)
            var currentLength = 0L
            // OkHttp reports -1 when the length is unknown, and a null body gives 0. The value is
            // only used in the progress log.
            val totalLength = responseBody?.contentLength() ?: 0L
            inputStream = responseBody?.byteStream()

            var readLen: Int
            fileOutputStream = FileOutputStream(cacheFolderPath + "/" + zipFileName)
            // With a null body the read yields -1 at once, which leaves an empty file behind.
            while ((inputStream?.read(buffer) ?: -1).also { readLen = it } != -1) {
                fileOutputStream.write(buffer, 0, readLen)
                currentLength += readLen
                Logger2.debug("File download: $currentLength of $totalLength")
            }
            fileOutputStream.flush()
        } finally {
            Logger2.debug("File downloaded successfully")
            inputStream?.close()
            fileOutputStream?.close()
        }
    }
}
