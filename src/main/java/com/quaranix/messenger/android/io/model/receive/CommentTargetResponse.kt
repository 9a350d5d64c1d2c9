/*
 * Holds a comment's target: an identifier and its type as TargetTypeEnum.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CommentTargetResponse(
    val id: String,
    val typeName: TargetTypeEnum
)
