package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The files a download widget offers.
 */
@Keep
data class DownloadWidgetDataResponse(
    val files: List<FileDetailsResponse>? = null
)
