package app.about

import android.widget.CompoundButton
import androidx.core.content.edit
import app.settings.security.SecurityFragment

/** The security screen's biometric switch: turns unlocking with biometrics on or off. */
class FingerprintCheckedListener(private val fragment: SecurityFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.prefsStorage.preferences.edit { putBoolean("key_biometric_unlock_enabled", isChecked) }
    }
}
