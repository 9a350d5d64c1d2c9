/*
 * One option of a poll widget with its answer text; vote count, selection and vote id may be null.
 */
package app.model

data class PollAnswer(
    @JvmField
    val optionId: String,
    @JvmField
    val widgetId: String,
    @JvmField
    val answer: String,
    @JvmField
    val voteCount: Int?,
    @JvmField
    val selected: Boolean?,
    @JvmField
    val voteId: String?,
)
