package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The style class of a button widget.
 */
@Keep
data class WidgetButtonClassResponse(
    val btnClass: String
)
