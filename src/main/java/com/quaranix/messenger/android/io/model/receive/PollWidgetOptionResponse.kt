package com.quaranix.messenger.android.io.model.receive

import app.model.PollAnswer

/** An answer option of a poll widget. */
data class PollWidgetOptionResponse(
    val id: String,
    val answer: String
) {
    /** The option as stored for the poll widget [widgetId], before any votes are known. */
    fun toPollAnswer(widgetId: String): PollAnswer = PollAnswer(id, widgetId, answer, null, null, null)
}
