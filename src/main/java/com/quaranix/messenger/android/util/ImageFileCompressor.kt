package com.quaranix.messenger.android.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageFileCompressor(
    private val compressor: ug.a_2
) : FileCompressor {

    @Throws(IOException::class)
    override fun compressToFile(file: File): File {
        val name = file.name
        val maxWidth = compressor.a
        val maxHeight = compressor.b
        val compressFormat = compressor.c
        val quality = compressor.d
        // The output keeps the input's file name, so two inputs with the same name overwrite each
        // other.
        val destinationPath = "${compressor.e}${File.separator}$name"
        val parentFile = File(destinationPath).parentFile
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(destinationPath)
            ug.b_2.a(file, maxWidth, maxHeight).compress(compressFormat, quality, stream)
        } finally {
            // The stream is flushed and closed even when compression throws, and the exception
            // still propagates.
            if (stream != null) {
                stream.flush()
                stream.close()
            }
        }
        return File(destinationPath)
    }
}
