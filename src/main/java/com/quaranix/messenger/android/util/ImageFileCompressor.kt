/*
 * Adapts the Compressor library to FileCompressor, compressing an image and naming the result
 * after the source file.
 */
package com.quaranix.messenger.android.util

import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException

class ImageFileCompressor(
    private val compressor: Compressor
) : FileCompressor {

    @Throws(IOException::class)
    override fun compressToFile(file: File): File {
        return compressor.compressToFile(file, file.name)
    }
}
