package app.cache

import java.io.EOFException
import java.io.IOException

import mm.e_2
import mm.h0_2
import mm.n_2

open class ErrorHidingSink(
    delegate: h0_2,
    val onException: (IOException) -> Unit,
    // Mode 0 keeps forwarding flush and close after an error; any other mode stops at the first error.
    val mode: Int
) : n_2(delegate) {

    var hasErrors: Boolean = false

    @Throws(EOFException::class)
    override fun x0(source: e_2, byteCount: Long) {
        // After the first error no write reaches the delegate again and none throws, so callers
        // keep writing as if nothing failed.
        if (hasErrors) {
            source.e(byteCount)
            return
        }
        try {
            super.x0(source, byteCount)
        } catch (e: IOException) {
            // Errors are reported through onException and never rethrown.
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        if (mode == 0 || !hasErrors) {
            try {
                e.flush()
            } catch (e: IOException) {
                hasErrors = true
                onException(e)
            }
        }
    }

    override fun close() {
        if (mode == 0 || !hasErrors) {
            try {
                e.close()
            } catch (e: IOException) {
                hasErrors = true
                onException(e)
            }
        }
    }
}
