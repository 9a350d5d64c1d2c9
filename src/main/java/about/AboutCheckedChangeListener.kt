package about

import android.widget.CompoundButton
import app.channel.store.SessionPrefs
import app.push.AnalyticsTracker
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import org.koin.android.ext.android.get

/**
 * The about screen's opt-out switches: kind 0 turns analytics collection on or off, kind 1 crash
 * reports. The choice is stored (the settings sync reads it back) and applied at once.
 */
class AboutCheckedChangeListener(private val activity: AboutActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val tracker = activity.get<AnalyticsTracker>()
        val key = if (kind == 0) SessionPrefs.KEY_FIREBASE_ANALYTICS_ENABLED else SessionPrefs.KEY_FIREBASE_CRASHLYTICS_ENABLED
        activity.settings.preferences.edit().putBoolean(key, isChecked).apply()
        if (kind == 0) tracker.setCollectionEnabled(isChecked) else tracker.setCrashCollectionEnabled(isChecked)
    }
}
