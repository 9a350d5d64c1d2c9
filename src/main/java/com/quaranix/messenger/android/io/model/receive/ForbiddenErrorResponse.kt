/*
 * Models a forbidden-error JSON body: a required error code plus an optional block time in
 * seconds.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
@Keep
data class ForbiddenErrorResponse(
    val errorCode: String,
    val blockingTimeLeft: Long?
) {
    /**
     * Each getter truncates the whole total, not a remainder: 90000 gives 1 day and 25 hours; null
     * gives 0.
     */
    val blockedDays: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toDays(it) } ?: 0L

    val blockedHours: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toHours(it) } ?: 0L

    val blockedMinutes: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toMinutes(it) } ?: 0L

    val blockedSeconds: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toSeconds(it) } ?: 0L
}
