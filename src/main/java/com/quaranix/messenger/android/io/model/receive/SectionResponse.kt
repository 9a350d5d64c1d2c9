package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A group of profile fields, shown in [sortOrder].
 */
@Keep
data class SectionResponse(
    val name: String = "",
    val sortOrder: Int = 0,
    val fields: List<FieldResponse> = emptyList()
)
