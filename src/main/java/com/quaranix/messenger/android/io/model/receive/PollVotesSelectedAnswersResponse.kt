package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A vote of the user: the option chosen.
 */
@Keep
data class PollVotesSelectedAnswersResponse(
    val id: String,
    val optionId: String
)
