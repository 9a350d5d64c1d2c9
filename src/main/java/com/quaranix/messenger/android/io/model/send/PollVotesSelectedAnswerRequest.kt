/*
 * Carries the chosen poll option id; optionId is a var, and the class is Java-Serializable besides
 * having a generated Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class PollVotesSelectedAnswerRequest(
    var optionId: String
) : Serializable {
    companion object {
        private val EMPTY = PollVotesSelectedAnswerRequest("")
    }
}
