/*
 * Wraps a sink so IO failures go to onException instead of being thrown. After the first failure,
 * writes discard their bytes and return normally, while flush and close follow mode.
 */
package app.cache

import java.io.EOFException
import java.io.IOException

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class ErrorHidingSink(
    delegate: Sink,
    val onException: (IOException) -> Unit,
    // Mode 0 keeps forwarding flush and close after an error; any other mode stops at the first error.
    val mode: Int
) : ForwardingSink(delegate) {

    var hasErrors: Boolean = false

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping consumes the bytes from the source, so the caller sees the write as done.
        if (hasErrors) {
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        if (mode == 0 || !hasErrors) {
            try {
                delegate.flush()
            } catch (e: IOException) {
                hasErrors = true
                onException(e)
            }
        }
    }

    /**
     * A close failure is reported like a write failure and marks the sink failed, so later writes
     * are dropped.
     */
    override fun close() {
        if (mode == 0 || !hasErrors) {
            try {
                delegate.close()
            } catch (e: IOException) {
                hasErrors = true
                onException(e)
            }
        }
    }
}
