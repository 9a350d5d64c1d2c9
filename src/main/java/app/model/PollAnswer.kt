package app.model

/**
 * voteCount, selected and voteId are nullable, so null stays distinct from 0 or false.
 */
data class PollAnswer(
    val optionId: String,
    val widgetId: String,
    val answer: String,
    val voteCount: Int?,
    val selected: Boolean?,
    val voteId: String?,
)
