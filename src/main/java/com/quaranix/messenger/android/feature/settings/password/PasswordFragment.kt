/*
 * Runs the app-lock screen in one of four states: setting a new lock secret, confirming it,
 * unlocking the app, or turning the lock off. The state comes from the fragment arguments, and an
 * unlock request with no PIN stored becomes a set request. The view model's complexity LiveData
 * picks between the PIN field and the password field and sets their lengths. Every submit goes
 * through `submit()`. Setting a secret stores the first entry in the shared arguments and opens a
 * fresh instance in the confirm state. Failed unlock or disable attempts are counted in
 * preferences, capped at 5, and the count is reset by `unlock()`.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.settings.AppLockTimeOutDelegate
import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.databinding.FragmentPasswordBinding
import com.quaranix.messenger.android.feature.main.MainRouter
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import app.home.notifications.SwitchingClickListener
import app.content.DispatchingObserver
import app.timeline.details.TimelineObserver
import logging.Logger2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.channel.store.SessionPrefs
import app.features.BaseScreen
import app.settings.security.BiometricAuthCallback
import app.settings.security.PasswordTextWatcher
import app.settings.security.PasswordViewModel
import app.common2.vibrate
import app.chat.attachment.hideKeyboard
import app.chat.attachment.shakeHorizontally
import views.showKeyboard
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/** The view model's stored settings, under the name this screen reads them by. */
private val PasswordViewModel.prefs: SessionPrefs get() = preferences

/** The stored lock password's parts, under the names this screen logs them by. */
private fun SessionPrefs.getIv(): String = getEncryptedIv()

private fun SessionPrefs.getSalt(): String = getEncryptedSalt()

private fun SessionPrefs.getEncryptedPassword(): String = getEncryptedLockPassword()

private fun SessionPrefs.setLockPassword(value: String) = setEncryptedLockPassword(value)

/** The lock's unlocked state, as this screen sets it. */
private val AppLockTimeOutDelegate.unlocked: MutableLiveData<Boolean> get() = appUnlockedInternal

class PasswordFragment : BaseScreen(R.layout.fragment_password) {

    /**
     * Holds a `PasswordState` name rather than the enum. It is compared by name and parsed back
     * with `valueOf`, so it must always hold a valid constant name.
     */
    var passwordState: String = PasswordState.UNLOCK.name

    val settings: PasswordViewModel by viewModel()

    private val promptInfo: BiometricPrompt.PromptInfo by inject()

    private val passwordStore: SessionPrefs by inject()

    private val mainRouter: MainRouter by inject()

    private val appLockDelegate: AppLockTimeOutDelegate by inject()

    val mainDispatcher: CoroutineContext by inject(named("MainDispatcher"))

    /**
     * Runs the biometric prompt's callbacks off the main thread. It is shut down in `onDestroy`.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private val binding by viewBinding(FragmentPasswordBinding::bind)

    override fun isBottomNavEnabled() = when (PasswordState.valueOf(passwordState)) {
        PasswordState.UNLOCK -> {
            activity?.finishAffinity()
            true
        }
        PasswordState.CONFIRM_PASSWORD -> true
        PasswordState.SET_PASSWORD -> true
        PasswordState.DISABLE_PASSWORD -> true
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        binding.lifecycleOwner = viewLifecycleOwner

        settings.optionsButton.observe(viewLifecycleOwner) { button ->
            binding.optionsButton = button
        }
        // `getString` with a default covers a missing key. The elvis also covers absent arguments
        // and a key stored as null, so the state always falls back to UNLOCK.
        passwordState = arguments?.getString("key_password_state", PasswordState.UNLOCK.name) ?: PasswordState.UNLOCK.name
        arguments?.let { bundle ->
            bundle.getString("key_password_complexity")?.let { pwc ->
                settings.passwordComplexity.value = PasswordComplexity.valueOf(pwc)
            }
        }
        // An unlock request with no PIN stored switches to setting one, so the buttons and submit
        // logic below all see SET_PASSWORD.
        if (passwordState == PasswordState.UNLOCK.name && !settings.isPinSet()) {
            passwordState = PasswordState.SET_PASSWORD.name
        } else if (passwordState == PasswordState.UNLOCK.name && settings.isPinSet()) {

            //Prompt the user to enter their device's biometric credentials if they have been enabled.
            if (settings.biometricUnlockEnabled && settings.getInvalidAttempts() < 5) {
                val activity = activity
                // The biometric prompt appears only if biometrics are enabled, fewer than 5 failed
                // attempts are stored, the keyguard service is available and the device has a
                // secure lock. Otherwise the user must type the secret.
                val km =
                    activity?.applicationContext?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                if (km != null && km.isDeviceSecure) {
                    val cb = BiometricAuthCallback(this)
                    val prompt = BiometricPrompt(this, executor, cb)
                    prompt.authenticate(promptInfo)
                }
            }
        }

        val mainToolBar =
            activity?.findViewById<Toolbar?>(R.id.detail_screen_toolbar)
        mainToolBar?.visibility = View.GONE
        // The activity's back button is hidden only while unlocking or setting a first secret. In
        // the confirm and disable states it keeps its current visibility.
        when (passwordState) {
            PasswordState.UNLOCK.name, PasswordState.SET_PASSWORD.name -> {
                val mainToolBarBackButton =
                    activity?.findViewById<ImageButton?>(R.id.detail_screen_toolbar_back)
                mainToolBarBackButton?.visibility = View.GONE
            }
        }
        binding.inputPin.setAnimationEnable(true)
        binding.inputPin.isEnabled = true
        binding.inputPin.isFocusable = true
        binding.inputPin.isFocusableInTouchMode = true
        binding.inputPin.addTextChangedListener(
            PasswordTextWatcher(this)
        )
        // This is the starting box count. The complexity observer below then sets it through
        // `getMinLength`, so MEDIUM gives 6 boxes and HIGH gives 8, although the password field
        // replaces the boxes for HIGH.
        binding.inputPin.itemCount = when (getPasswordComplexity()) {
            PasswordComplexity.LOW -> 4
            else -> 6
        }
        settings.passwordComplexity.observe(viewLifecycleOwner) { complexity ->
            with(binding) {
                inputPassword.visibility =
                    if (complexity == PasswordComplexity.HIGH) View.VISIBLE else View.GONE
                inputPin.visibility =
                    if (complexity == PasswordComplexity.HIGH) View.GONE else View.VISIBLE
                inputPin.itemCount = getMinLength(complexity)
            }
        }
        // The prompt above the inputs (a new, the repeated or the current secret) follows the state.
        settings.passwordComplexity.observe(viewLifecycleOwner, DispatchingObserver(binding, this))
        // The change-complexity and reset buttons' labels.
        settings.uiState.addSource(settings.translate(R.string.security_reset_app_button),
            DispatchingObserver(settings, settings.getString(R.string.security_app_lock_options_button)))
        settings.uiState.observe(viewLifecycleOwner, TimelineObserver(binding))
        // The password field's end icon and its keyboard action both call `submit()`. The editor
        // listener returns true, which consumes the action.
        binding.inputPassword.setEndIconOnClickListener {
            submit()
        }
        binding.inputPassword.editText?.setOnEditorActionListener { _, _, _ ->
            submit()
            true
        }
        binding.buttonChangeComplexity.let {
            it.setOnClickListener {
                // Toggles between HIGH and LOW. MEDIUM also moves to HIGH, so MEDIUM can't be
                // reached again from this button.
                settings.passwordComplexity.value = when (getPasswordComplexity()) {
                    PasswordComplexity.HIGH -> PasswordComplexity.LOW
                    else -> PasswordComplexity.HIGH
                }
            }
            // The button shows only while a new secret is being set and the stored complexity is
            // not HIGH. The stored value is parsed with `valueOf`, so it must be a valid constant
            // name.
            it.visibility = when (PasswordState.valueOf(passwordState)) {
                PasswordState.SET_PASSWORD -> {
                    when (PasswordComplexity.valueOf(passwordStore.getPasswordComplexity())) {
                        PasswordComplexity.HIGH -> {
                            View.GONE
                        }
                        else -> {
                            View.VISIBLE
                        }
                    }
                }
                else -> View.GONE
            }
        }
        binding.buttonResetPassword.let {
            it.setOnClickListener(SwitchingClickListener(this, it as MaterialButton))
            it.visibility = when (PasswordState.valueOf(passwordState)) {
                in PasswordState.UNLOCK..PasswordState.DISABLE_PASSWORD -> View.VISIBLE
                else -> View.GONE
            }
        }
        when (getPasswordComplexity()) {
            PasswordComplexity.LOW -> binding.inputPin.showKeyboard()
            else -> binding.inputPassword.showKeyboard()
        }
        settings.optionsButton.setAction(settings.getString(R.string.security_app_lock_options_button)) {
            settings.openAppLockOptions()
        }
    }

    /**
     * Returns the field that is visible for the current complexity: the password field for HIGH,
     * otherwise the PIN boxes. It is the target for shaking, enabling and the keyboard.
     */
    private fun getInputView() : View {
        val c = getPasswordComplexity()
        return when (c) {
            PasswordComplexity.HIGH -> binding.inputPassword
            else -> binding.inputPin
        }
    }

    @Suppress("DEPRECATION")
    fun submit() = when (PasswordState.valueOf(passwordState)) {
        PasswordState.SET_PASSWORD -> {
            val binding = binding
            val noFirstPasswordPassed = getInputText()
            binding.inputPassword.error = ""

            //Input complies with the minimum length requirement
            if (noFirstPasswordPassed.isNotEmpty() &&
                noFirstPasswordPassed.length >= getMinLength(getPasswordComplexity())
            ) {
                // Writes into the same arguments bundle that is then handed to the new fragment,
                // so it opens in CONFIRM_PASSWORD with the first entry and the current complexity.
                // The back-stack entry lets back return to this screen.
                arguments?.let {
                    it.putString("key_first_input", noFirstPasswordPassed)
                    it.putString(
                        "key_password_state", PasswordState.CONFIRM_PASSWORD.name
                    )
                    it.putString("key_password_complexity", getPasswordComplexity().name)
                }
                fragmentManager?.let {
                    val tr = it.beginTransaction()
                    val fragment = PasswordFragment()
                    fragment.arguments = arguments
                    tr.replace(R.id.container, fragment)
                    tr.addToBackStack(null)
                    tr.commit()
                }
            } else {
                // A too-short or empty entry shows the rule for the current complexity, for
                // example "PIN must be 4 digits" for LOW or "Password must be at least 8
                // characters long" for HIGH.
                val minLength = getMinLength(getPasswordComplexity())
                with(binding.textError) {
                    visibility = View.VISIBLE
                    text = when (getPasswordComplexity()) {
                        PasswordComplexity.HIGH -> "Password must be at least ${minLength} characters long"
                        else -> "PIN must be ${minLength} digits"
                    }
                }
                getInputView().shakeHorizontally()
                getContext()?.vibrate()
            }
        }
        PasswordState.CONFIRM_PASSWORD -> {
            val input = getInputText()
            // Empty input counts as a mismatch without showing any error text. A non-empty entry
            // is compared against the first entry carried in the arguments.
            val inputsMatch = if (input.isEmpty()) {
                false
            } else {
                val firstInput = arguments?.getString("key_first_input", "") ?: ""
                if (firstInput == input) {
                    true
                } else {
                    with(binding.textError) {
                        visibility = View.VISIBLE
                        text = if (getPasswordComplexity() == PasswordComplexity.HIGH) {
                            getString(R.string.security_passwords_do_not_match_error)
                        } else {
                            getString(R.string.security_passcodes_do_not_match_error)
                        }
                    }
                    false
                }
            }
            if (inputsMatch) {
                settings.savePassword(getInputText())
                unlock(true)
            } else {
                // A confirm mismatch only shakes and vibrates. Passing false keeps it out of the
                // stored attempt count.
                recordFailedAttempt(false)
                clearInput()
                // The user starts over: a new PIN, then its confirmation (the prompt follows).
                passwordState = PasswordState.SET_PASSWORD.name
                // Assigning the current value again still notifies the LiveData observers, so the
                // views bound to complexity refresh for the new state.
                settings.passwordComplexity.value = getPasswordComplexity()
            }
            Unit
        }
        PasswordState.UNLOCK -> {
            val input = getInputText()
            // The entry is accepted when `decryptPassword` returns it unchanged. The
            // `key_force_unlock` argument decides whether `unlock` may open the security screen
            // afterwards.
            if (settings.decryptPassword(input) == input) {
                unlock(arguments?.getBoolean("key_force_unlock", false) ?: false)
            } else {
                val store = passwordStore
                // Logs only whether the stored IV, salt and encrypted password are empty, as three
                // booleans. The stored values themselves are not logged.
                Logger2.error(
                    PasswordNotAcceptedInvestigationException(
                        store.getIv().isEmpty(),
                        store.getSalt().isEmpty(),
                        store.getEncryptedPassword().isEmpty()
                    )
                )
                recordFailedAttempt(true)
                clearInput()
            }
            Unit
        }
        PasswordState.DISABLE_PASSWORD -> {
            val input = getInputText()
            if (settings.decryptPassword(input) == input) {
                val viewModel = settings
                // Turning the lock off clears the stored password and the biometric flag, then
                // unlocks without offering the security screen.
                viewModel.prefs.setLockPassword("")
                viewModel.prefs.rxPreferences.getBoolean("key_biometric_unlock_enabled", false).set(false)
                unlock(false)
            } else {
                recordFailedAttempt(true)
                clearInput()
            }
            Unit
        }
    }

    /**
     * Always gives shake and vibration feedback. When counting, it raises the stored count by one,
     * for example 2 to 3, then `showAttemptsError` updates the message.
     */
    fun recordFailedAttempt(countAttempt: Boolean) {
        getInputView().shakeHorizontally()
        getContext()?.vibrate()
        if (countAttempt) {
            val p = settings.prefs
            val attempts = p.getInvalidAppUnlockAttempts() + 1
            p.rxPreferences.getInteger("key_user_invalid_app_unlock_attempts").set(attempts)
            showAttemptsError()
        }
    }

    /**
     * Resets the failed-attempt count to 0 and marks the app unlocked. It cancels the pending lock
     * job before starting a new one that waits for the timeout, so the earlier timer can't lock
     * the app early. Then it finishes the activity with RESULT_OK.
     */
    fun unlock(showSecurity: Boolean) {
        val sq = settings.prefs
        sq.rxPreferences.getInteger("key_user_invalid_app_unlock_attempts").set(0)

        // Mark the app as unlocked and restart the lock timeout
        val appLock = appLockDelegate
        Logger2.debug("unlock() called")
        appLock.unlocked.value = true
        appLock.lockJob?.cancel()
        appLock.lockJob = appLock.launch {
            appLock.awaitLockTimeout()
        }

        activity?.let {
            // `get` returns Any?, so comparing with true gives false for a missing key or a
            // non-Boolean value. Only an explicit initial unlock routes to the main screen.
            if (getArguments()?.get("key_initial_unlock") == true) {
                mainRouter.route()
            }
            getInputView().hideKeyboard()
            it.setResult(Activity.RESULT_OK)
            it.finish()
            // The security screen opens only when the caller allowed it and the stored settings
            // enforce a password change. It is started from the navigator's context because this
            // activity has just been finished.
            if (showSecurity && passwordStore.isPasswordChangeEnforced()) {
                val navigator = navigator()
                val intent = Intent(navigator.context, SecurityActivity::class.java)
                intent.putExtra("key_force_unlock", false)
                navigator.context.startActivity(intent)
            }
        }
    }

    fun getInputText() : String {
        return when (getPasswordComplexity()) {
            PasswordComplexity.HIGH -> {
                binding.inputPassword.editText?.text.toString()
            }
            else -> {
                // Returns an empty string when the PIN view has no text, so the length and match
                // checks never see null.
                binding.inputPin.text?.toString() ?: ""
            }
        }
    }

    /** The complexity in use, under the name the screen's observer reads. */
    val passwordComplexity: PasswordComplexity
        @JvmName("currentPasswordComplexity") get() = getPasswordComplexity()

    fun getPasswordComplexity() : PasswordComplexity {
        // Falls back to LOW while the LiveData has no value, which gives a 4-digit PIN field.
        return settings.passwordComplexity.value ?: PasswordComplexity.LOW
    }

    /**
     * The minimum length for each complexity. It is used both for the number of PIN boxes and for
     * the check in the SET_PASSWORD branch.
     */
    private fun getMinLength(c: PasswordComplexity) = when (c) {
        PasswordComplexity.LOW -> 4
        PasswordComplexity.MEDIUM -> 6
        PasswordComplexity.HIGH -> 8
    }

    private fun clearInput() {
        when (getPasswordComplexity()) {
            PasswordComplexity.HIGH -> {
                binding.inputPassword.editText?.setText(null)
            }
            else -> {
                // Clears only the visible field. The hidden field keeps whatever it held.
                binding.inputPin.text = null
            }
        }
    }

    /**
     * The limit is 5 stored failures. At 5 or more, the input and the password end icon are
     * disabled, a red no-attempts message appears, and the reset button is shown. Between 1 and 4
     * it shows the attempts left, for example 5 - 3 = 2.
     */
    fun showAttemptsError() = with(binding) {
        //If user exhausted the allowed number of logIn attempts.
        if (settings.getInvalidAttempts() >= 5) {
            inputPassword.endIconMode = END_ICON_NONE
            getInputView().isEnabled = false
            (textError).let {
                with(it) {
                    text = it.context.getString(
                        R.string.security_passcode_no_attempts_left_error
                    )
                    setTextColor(ContextCompat.getColor(context, R.color.text_color_red))
                    visibility = View.VISIBLE
                }
            }
            buttonResetPassword.visibility = View.VISIBLE
        }
        //If user has failed some logIn attempts but still has attempts left.
        else if (
            settings.getInvalidAttempts() > 0) {
            (textError).let {
                it.text = it.context.getString(
                    R.string.security_passcode_few_attempts_left_error,
                    (5 - settings.getInvalidAttempts()).toString()
                )
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This exception is built only to be passed to the logger, never thrown. The three flags
     * record which stored parts of the lock password were empty when an entry was rejected.
     */
    data class PasswordNotAcceptedInvestigationException(
        val ivEmpty: Boolean,
        val saltEmpty: Boolean,
        val encryptedPasswordEmpty: Boolean
    ) : Exception()

    enum class PasswordComplexity {
        LOW,
        MEDIUM,
        HIGH
    }

    /**
     * The declaration order matters: the reset button's visibility uses a range from UNLOCK to
     * DISABLE_PASSWORD over these constants.
     */
    enum class PasswordState {
        SET_PASSWORD,
        CONFIRM_PASSWORD,
        UNLOCK,
        DISABLE_PASSWORD
    }

    companion object {
        /**
         * Exposes the `binding` delegate property as a `KProperty` through a static field.
         */
        @JvmField
        val propertyReferences: Array<kotlin.reflect.KProperty<*>> = arrayOf(PasswordFragment::binding)
    }
}
