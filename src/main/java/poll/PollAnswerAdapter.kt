/*
 * Fills a RecyclerView of poll answers, one row per PollAnswer, from poll flags fixed at
 * construction. Each bind works out whether the row can be selected. It then draws the progress
 * bar as either a vote share or a selection mark, and styles the tint, border and checkbox shape
 * to match. Last, it attaches a fresh PollCheckedChangeListener that carries the answer and the
 * poll limits. None of this state can change, so new vote state needs a new adapter.
 */
package poll

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.setVisibleOrGone
import app.model.PollAnswer
import app.ui.binding.PollAnswerBinding
import com.quaranix.reisser.engage.android.R

internal class PollAnswerAdapter(
    private val totalAnswers: Int,
    private val answers: List<PollAnswer>,
    private val onPollVoteUpdateListener: PollVoteUpdateListener,
    private val frozen: Boolean?,
    private val voteLimitReached: Boolean,
    private val showResults: Boolean?,
    private val multipleChoice: Boolean?,
    private val maxAnswers: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AnswerViewHolder.
        val viewHolder = holder as AnswerViewHolder
        val answer = answers[position]
        // Only selected == false counts as unselected, so a null selection stays selectable. A
        // null multipleChoice is not treated as single choice and falls through to the vote-limit
        // check.
        with(viewHolder.binding) {
            // An unselected answer is locked once a multiple-choice poll has reached its vote limit
            val canSelect =
                frozen != true && (multipleChoice == false || answer.selected != false || !voteLimitReached)
            titleView.text = answer.answer
            countView.text = answer.voteCount.toString()
            countView.setVisibleOrGone(showResults == true)
            with(progressBar) {
                // With results shown the bar is the vote share, e.g. 3 of 10 total votes fills
                // 30%. Otherwise max is 100, a selected answer shows a full bar and any other
                // answer shows an empty one.
                max = if (showResults == true) totalAnswers else 100
                progress = if (showResults == true) (answer.voteCount ?: 0) else if (answer.selected == true) 100 else 0
                if (canSelect) {
                    root.context.let {
                        progressTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(it, R.color.b75)
                        )
                        root.background = ContextCompat.getDrawable(it, R.drawable.bordered_background_blue_75)
                    }
                } else {
                    root.context.let {
                        progressTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(it, R.color.n15)
                        )
                        root.background = ContextCompat.getDrawable(it, R.drawable.bordered_background)
                    }
                }
            }
            if (multipleChoice == true) {
                checkBox.buttonDrawable = ContextCompat.getDrawable(root.context, R.drawable.checkbox_square)
            } else {
                checkBox.buttonDrawable = ContextCompat.getDrawable(root.context, R.drawable.checkbox_round)
            }
            checkBox.isEnabled = canSelect
            // The old listener is cleared before isChecked is set, so restoring the state of a
            // recycled row does not report a vote change.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = answer.selected == true
            checkBox.setOnCheckedChangeListener(
                PollCheckedChangeListener(
                    onPollVoteUpdateListener,
                    answer,
                    maxAnswers,
                    multipleChoice,
                    voteLimitReached
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pollAnswerBinding =
            PollAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(pollAnswerBinding)
    }

    internal class AnswerViewHolder(val binding: PollAnswerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
