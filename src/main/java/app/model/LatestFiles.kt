/*
 * Groups an app's file list for one widget; both the file list and the app response may be null.
 */
package app.model

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

data class LatestFiles(
        @JvmField
        val appId: String,
        @JvmField
        val widgetId: String,
        @JvmField
        val files: List<FileDetails>?,
        @JvmField
        val app: AppResponse?
)
