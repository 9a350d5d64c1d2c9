package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One profile field of a [SectionResponse], shown in [order].
 */
@Keep
data class FieldResponse(
    val name: String = "",
    val type: String = "",
    val immutable: Boolean = false,
    val options: Map<String, String>? = null,
    val order: Int = 0
)
