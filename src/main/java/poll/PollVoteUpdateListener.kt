/*
 * Receives poll vote changes; the adapter hands it to each answer row's listener.
 */
package poll

interface PollVoteUpdateListener {
    fun onPollVoteChanged(postId: String, widgetId: String, answerId: Int, voted: Boolean)
    fun onPollAnswerVoted(widgetId: String, optionId: String, answerId: String?, position: Int)
}
