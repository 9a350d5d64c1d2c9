package app.model

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Files and app may each be null, independently of the ids.
 */
data class LatestFiles(
        val appId: String,
        val widgetId: String,
        val files: List<FileDetails>?,
        val app: AppResponse?
)
