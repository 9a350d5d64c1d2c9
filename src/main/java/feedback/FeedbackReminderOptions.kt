/*
 * Lists the string resources for the reminder frequency choices.
 */
package feedback

import com.quaranix.reisser.engage.android.R

object FeedbackReminderOptions {
    /**
     * Order runs from never to often, so a choice's index matches its position here.
     */
    val frequencyOptions = listOf(
        R.string.feedback_cards_reminder_frequency_never,
        R.string.feedback_cards_reminder_frequency_rare,
        R.string.feedback_cards_reminder_frequency_occasionally,
        R.string.feedback_cards_reminder_frequency_often)
}
