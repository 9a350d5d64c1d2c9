/*
 * Treats every IOException as retryable unless it is an AppUpdateForcedException or an
 * UploadCancelledException.
 */
package app.sync

import com.quaranix.messenger.android.io.network.UploadCancelledException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import java.io.IOException

object IsRetryableFilter : (IOException) -> Boolean {
    override fun invoke(e: IOException) =
        e !is AppUpdateForcedException && e !is UploadCancelledException
}
