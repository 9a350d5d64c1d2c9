package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The files a download widget offers.
 */
@Keep
data class DownloadWidgetDataResponse(
    val files: List<FileDetailsResponse>? = null,
    /** The widget's files the user may open, as the widget stores them. */
    val accessibleFiles: List<WidgetAppResponse> = emptyList()
)
