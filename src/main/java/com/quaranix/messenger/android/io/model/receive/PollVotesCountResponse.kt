package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The vote count of one poll option.
 */
@Keep
data class PollVotesCountResponse(
    val optionId: String,
    val count: Int = 0
)
