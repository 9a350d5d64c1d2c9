/*
 * Holds the latest files of one app, and converts them for storage under a widget.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.model.LatestFiles

/**
 * The latest files of a widget's app.
 */
@Keep
data class LatestFilesResponse(
    val appId: String,
    val files: List<FileDetailsResponse>? = null,
    val app: AppResponse? = null
) {
    /**
     * A null files list stays null, not empty. Each file converts through toFileDetails.
     */
    fun toLatestFiles(widgetId: String): LatestFiles =
        LatestFiles(appId, widgetId, files?.map { it.toFileDetails() }, app)
}
