package poll

import android.widget.CompoundButton
import app.model.PollAnswer

/**
 * A poll answer's check box: checking it votes for the answer (for a single-choice poll the
 * vote replaces the earlier one), unchecking it takes the vote back. The host gets the widget,
 * the answer and the widget's list position, so it can rebind that row with the new counts.
 */
internal class PollCheckedChangeListener(
    private val listener: PollVoteUpdateListener,
    private val answer: PollAnswer,
    private val position: Int,
    private val multipleChoice: Boolean?,
    private val voteLimitReached: Boolean
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            listener.onPollVoteChanged(answer.widgetId, answer.optionId, position, multipleChoice != true)
        } else {
            listener.onPollAnswerVoted(answer.widgetId, answer.optionId, answer.voteId, position)
        }
    }
}
