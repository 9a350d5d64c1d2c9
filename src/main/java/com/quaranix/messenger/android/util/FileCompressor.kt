package com.quaranix.messenger.android.util

import java.io.File

/**
 * Shrinks an image file before it is uploaded and returns the smaller copy.
 */
interface FileCompressor {
    fun compressToFile(file: File): File

    fun compress(file: File): File = compressToFile(file)
}
