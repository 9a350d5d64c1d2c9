/*
 * Shows the security settings rows: a passcode on/off row, a change-passcode row and a fingerprint
 * switch. Each row's text, visibility and checked state are read from the view model and
 * SessionPrefs in onViewCreated. onResume runs onViewCreated again, so the rows are rebuilt every
 * time the screen returns. The view model is resolved under the qualifier that SecurityModule
 * registers in this fragment's scope.
 */
package app.settings.security

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.core.view.isVisible
import app.about.FingerprintCheckedListener
import app.channel.store.SessionPrefs
import app.features.BaseScreen
import com.quaranix.reisser.engage.android.R
import com.google.android.material.switchmaterial.SwitchMaterial
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class SecurityFragment : BaseScreen() {

    /**
     * The qualifier must match the name in the module's definition, or resolution fails.
     */
    val passwordViewModel: PasswordViewModel by viewModel(named("SecurityPasswordViewModel"))
    val prefsStorage by inject<SessionPrefs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_security, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val togglePassCode = requireView().findViewById<View>(R.id.security_fragment_pass_code)
        val togglePassCodeHeader = togglePassCode.findViewById<TextView>(R.id.settings_item_headline)
        // The headline offers to turn the passcode off while a PIN is set, and on otherwise.
        togglePassCodeHeader.text = if (passwordViewModel.isAppLocked()) {
            togglePassCode.context.getString(R.string.security_turn_passcode_off_button)
        } else {
            togglePassCode.context.getString(R.string.security_turn_passcode_on_button)
        }
        togglePassCode.findViewById<TextView>(R.id.settings_item_description).isVisible = false

        // Both directions open the same securitySettings screen, with no flags.
        togglePassCode.setOnClickListener {
            getFeatureModule().securitySettings(NO_FLAGS)
        }
        // The row is hidden entirely whenever the app lock is restricted, whether a PIN is set or
        // not.
        if (prefsStorage.isAppLockRestricted()) {
            togglePassCode.isVisible = false
        }

        val changePassCode = requireView().findViewById<View>(R.id.security_fragment_change_password)
        changePassCode.findViewById<TextView>(R.id.settings_item_headline).text =
            changePassCode.context.getString(R.string.security_change_passcode_button)
        changePassCode.findViewById<TextView>(R.id.settings_item_description).isVisible = false
        changePassCode.setOnClickListener {
            getFeatureModule().changePasscode()
        }
        // Changing the passcode is offered only while a PIN is set.
        changePassCode.isVisible = passwordViewModel.isAppLocked()

        val fingerPrintHeader = requireView().findViewById<TextView>(R.id.fingerPrintHeader)
        val fingerPrintSwitch = requireView().findViewById<SwitchMaterial>(R.id.fingerPrintSwitch)

        fingerPrintHeader.visibility = getFingerprintVisibility()
        fingerPrintSwitch.visibility = getFingerprintVisibility()
        // The checked state is set before this pass attaches its listener.
        fingerPrintSwitch.isChecked = prefsStorage.isBiometricUnlockEnabled()
        fingerPrintSwitch.setOnCheckedChangeListener(FingerprintCheckedListener(this))
    }

    /** The PIN screens run in activities of their own: back here, the rows show what they changed. */
    override fun onResume() {
        super.onResume()
        onViewCreated(requireView(), null)
    }

    /**
     * On API 23 the result is always GONE. Otherwise the switch shows only if a PIN is set, an
     * activity is attached, weak biometrics can authenticate and the restriction preference allows
     * biometrics. That preference counts as allowed when absent, so with a PIN, enrolled
     * biometrics and no restriction, the result is VISIBLE.
     */
    fun getFingerprintVisibility(): Int = when {
        Build.VERSION.SDK_INT == Build.VERSION_CODES.M -> View.GONE
        passwordViewModel.isAppLocked() -> {
            // activity is null once the fragment is detached, and then the switch is hidden.
            val fragmentActivity = activity
            // Weak biometrics (255) must be usable; 0 means they are.
            val canStore = fragmentActivity != null && BiometricManager.from(fragmentActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
            if (canStore &&
                passwordViewModel.preferences.prefs.getBoolean("key_restriction_allow_biometrics", true).get()
            ) View.VISIBLE else View.GONE
        }
        else -> View.GONE
    }

    companion object {
        /**
         * Passed to securitySettings to request no extra behaviour.
         */
        const val NO_FLAGS = 0
    }
}
