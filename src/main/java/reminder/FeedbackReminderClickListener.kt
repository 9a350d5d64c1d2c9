package reminder

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.reisser.engage.android.R
import org.koin.java.KoinJavaComponent

/**
 * The feedback reminder row of the settings: a tap offers the reminder frequencies (labels in the
 * order of FeedbackReminderOptions.frequencyOptions), stores the index picked and shows its label
 * in the row.
 */
class FeedbackReminderClickListener(
    private val row: View,
    private val options: Array<String>,
    private val activity: SettingsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val prefs = KoinJavaComponent.get<SessionPrefs>(SessionPrefs::class.java)
        AlertDialog.Builder(activity)
            .setTitle(R.string.feedback_cards_reminder)
            .setSingleChoiceItems(options, prefs.getFeedbackReminderFrequency()) { dialog, which ->
                prefs.preferences.edit().putInt("key_feedback_reminder_frequency", which).apply()
                row.findViewById<TextView>(R.id.settingsItemDescription).text = options[which]
                dialog.dismiss()
            }
            .show()
    }
}
