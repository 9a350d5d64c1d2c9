/*
 * Handles a dialog choice for one of two owners, set by the constructor used. On a settings
 * screen, the chosen index becomes the feedback reminder frequency. On a channel screen, the click
 * deletes the message.
 */
package app.channel

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.channel.store.ChannelMessage
import app.prefs.Preference
import app.prefs.Preference2
import app.prefs.PreferenceAdapters
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.reisser.engage.android.R
import feedback.FeedbackReminderOptions
import kotlinx.coroutines.launch

class DialogClickListener2 : DialogInterface.OnClickListener {

    /**
     * Each constructor pairs owner and target so that the casts in onClick hold: a View goes with
     * SettingsActivity, and a ChannelMessage goes with ChannelActivity.
     */
    val owner: Any
    val target: Any

    constructor(settingsActivity: SettingsActivity, clickedView: View) {
        this.owner = settingsActivity
        this.target = clickedView
    }

    constructor(ac: ChannelActivity, messageChannel: ChannelMessage) {
        this.owner = ac
        this.target = messageChannel
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (owner) {
            is SettingsActivity -> {
                val settingsActivity = owner
                // The index is stored unchanged, so it must also be a valid position in
                // FeedbackReminderOptions.frequencyOptions for the description update below. The
                // preference default is 2.
                val frequency: Preference<Int> = app.prefs.RxSharedPreferences(settingsActivity.appSettings.preferences)
                    .intPreference("key_feedback_reminder_frequency", 2)
                (frequency as Preference2<Int>).put(which)

                val desc = (target as View).findViewById<TextView>(R.id.settingsItemDescription)
                desc.setText(settingsActivity.getString(FeedbackReminderOptions.frequencyOptions[which]))
                dialog.dismiss()
            }
            is ChannelActivity -> {
                val ac = owner
                val messageChannel = target as ChannelMessage
                val viewModel = ac.viewModel
                val messageId = messageChannel.message.id ?: ""
                // launch returns at once, so the dialog is dismissed without waiting for the
                // delete to finish.
                viewModel.launch { viewModel.deleteMessageCoroutine(messageId) }
                dialog.dismiss()
            }
        }
    }
}
