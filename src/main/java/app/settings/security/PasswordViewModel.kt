/*
 * Holds the app-lock password screen's state: the chosen secret complexity, the options button and
 * one-shot messages, plus the stored lock password. That password is encrypted with AesGcmCipher
 * using a salt and IV kept in SessionPrefs; init creates them when no password is stored and
 * either is missing. encryptPassword checks a typed password by decrypting the stored entry, and
 * moves old-scheme entries to the newer scheme on API 26+. saveEncryptedPassword writes a new
 * entry, then the complexity and key version. Property initialisers run in textual order before
 * init, so passwordComplexity is read before any salt is generated.
 */
package app.settings.security

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.channel.store.SessionPrefs
import app.common.LogoutManager
import app.crypto.AesGcmCipher
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.features.UiModel
import app.repository2.StringProvider
import app.settings.AppLockTimeOutDelegate
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import io.reactivex.disposables.CompositeDisposable
import app.common2.randomAlphanumeric
import com.quaranix.reisser.engage.android.R

class PasswordViewModel(
    var preferences: SessionPrefs,
    var encryption: AesGcmCipher,
    @JvmField
    val logoutUseCase: LogoutManager,
    val navigator: AppNavigator,
    val appLockTimeOutDelegate: AppLockTimeOutDelegate,
    @JvmField
    val errorHandler: ErrorHandler,
    val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository) {

    @JvmField val disposables = CompositeDisposable()
    val uiState = MediatorLiveData<UiModel>()
    /**
     * When the app lock is restricted and no PIN is set, this starts at the restriction's
     * complexity. Otherwise it uses the user's saved complexity, LOW when none is saved. valueOf
     * throws for a stored name that isn't a PasswordComplexity constant.
     */
    val passwordComplexity = MutableLiveData<PasswordFragment.PasswordComplexity>().apply {
        if (preferences.isAppLockRestricted() && !isAppLocked()) {
            setValue(PasswordFragment.PasswordComplexity.valueOf(preferences.getPasswordComplexity()))
        } else {
            setValue(PasswordFragment.PasswordComplexity.valueOf(preferences.prefs.getString("key_users_password_complexity", "LOW").get()))
        }
    }
    /**
     * init loads this from the biometric-unlock preference.
     */
    var passwordSet = false

    /** Whether biometric unlock is on, under the name the password screen reads. */
    val biometricUnlockEnabled: Boolean get() = passwordSet

    /** The app-lock options button under the inputs: its label and what a tap does. */
    class OptionsButton(val text: String, val action: () -> Unit)

    class OptionsButtonLiveData : MutableLiveData<OptionsButton>() {
        /**
         * Uses setValue, so it must be called on the main thread.
         */
        fun setAction(text: String, action: () -> Unit) {
            value = OptionsButton(text, action)
        }
    }

    val optionsButton = OptionsButtonLiveData()

    /** A one-shot message with one action; the screen shows it, e.g. as a snackbar. */
    class ActionMessage : MutableLiveData<Pair<String, Observer<in String>>>() {
        fun show(text: String, action: Observer<in String>) {
            value = text to action
        }
    }

    val actionMessage = ActionMessage()

    fun getString(id: Int): String = translations.getString(id)

    /**
     * Offers the other secret kinds in a sheet; the one picked becomes the complexity of the
     * secret being set.
     */
    fun openAppLockOptions() {
        val sheet = AppLockOptionsSheet()
        sheet.arguments = Bundle().apply {
            // If no complexity is chosen yet, the key holds null.
            putString("key_password_complexity", passwordComplexity.value?.name)
            if (preferences.isAppLockRestricted()) {
                putString("key_restriction_password_complexity", preferences.getPasswordComplexity())
            }
        }
        sheet.clickListener = View.OnClickListener { view ->
            passwordComplexity.value = when (view.id) {
                R.id.bottomSheetAppLockPin4Digits -> PasswordFragment.PasswordComplexity.LOW
                R.id.bottomSheetAppLockPin6Digits -> PasswordFragment.PasswordComplexity.MEDIUM
                else -> PasswordFragment.PasswordComplexity.HIGH
            }
        }
        // navigator.context must be a FragmentActivity, or the cast throws.
        sheet.show((navigator.context as FragmentActivity).supportFragmentManager, "AppLockOptionsSheet")
    }

    init {
        // Runs only while no password is stored, so an existing entry keeps the salt and IV it was
        // encrypted with. Both are regenerated even when only one is missing.
        if (preferences.getEncryptedLockPassword().isEmpty() &&
            (preferences.getEncryptedSalt().isEmpty() || preferences.getEncryptedIv().isEmpty())
        ) {
            preferences.sharedPreferences.edit {
                putString("key_encrypted_salt", randomAlphanumeric(20))
                putString("key_encrypted_iv", randomAlphanumeric(16))
            }
        }

        passwordSet = preferences.isBiometricUnlockEnabled()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Despite its name, this decrypts the stored entry, using the typed password as the key.
     * Because saveEncryptedPassword encrypts a value under itself, the right password is the one
     * that opens the entry. The branch is chosen by key version and API level. On API 30 with
     * version 0, the first branch runs; later calls see version 1 and take the second.
     */
    fun encryptPassword(password: String): String? = try {
        // Passwords stored below key version 1 are read with PBKDF2WithHmacSHA1 and saved again on API 26+.
        val isOldKeyVersion = preferences.prefs.getInteger("encryption_key_version", 0).get() < 1
        when {
            isOldKeyVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // The old-scheme result is saved again under the newer scheme, which also sets
                // version 1. The decrypt below then reads the entry just written. If the old
                // decrypt throws, nothing is saved.
                saveEncryptedPassword(
                    encryption.decrypt(
                        preferences.getEncryptedLockPassword(),
                        password,
                        preferences.getEncryptedIv(),
                        preferences.getEncryptedSalt(),
                        "PBKDF2WithHmacSHA1",
                        128
                    )
                )
                encryption.decrypt(
                    preferences.getEncryptedLockPassword(),
                    password,
                    preferences.getEncryptedIv(),
                    preferences.getEncryptedSalt(),
                    "PBEWithHmacSHA256AndAES_128",
                    256
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                encryption.decrypt(
                    preferences.getEncryptedLockPassword(),
                    password,
                    preferences.getEncryptedIv(),
                    preferences.getEncryptedSalt(),
                    "PBEWithHmacSHA256AndAES_128",
                    256
                )
            }
            else -> {
                // Below API 26 the older scheme is used at any version, matching what
                // saveEncryptedPassword writes there.
                encryption.decrypt(
                    preferences.getEncryptedLockPassword(),
                    password,
                    preferences.getEncryptedIv(),
                    preferences.getEncryptedSalt(),
                    "PBKDF2WithHmacSHA1",
                    128
                )
            }
        }
    } catch (e: Exception) {
        // Any failure while decrypting or saving again returns null instead of throwing.
        null
    }

    /**
     * The count lives in SessionPrefs, and nothing in this class changes it.
     */
    fun getStoredAttempts(): Int {
        return preferences.getInvalidAppUnlockAttempts()
    }

    /**
     * True when the timeout delegate reports a PIN as set.
     */
    fun isAppLocked(): Boolean {
        return appLockTimeOutDelegate.isPinSet()
    }

    /** The password screen's names for [encryptPassword], [getStoredAttempts], [isAppLocked] and [saveEncryptedPassword]. */
    fun decryptPassword(password: String): String? = encryptPassword(password)

    fun getInvalidAttempts(): Int = getStoredAttempts()

    fun isPinSet(): Boolean = isAppLocked()

    fun savePassword(data: String) = saveEncryptedPassword(data)

    /**
     * The value is encrypted with itself as the password, using the salt and IV set up in init.
     * passwordComplexity must hold a value, because its name is saved afterwards.
     */
    fun saveEncryptedPassword(data: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            preferences.setEncryptedLockPassword(
                encryption.encrypt(
                    data,
                    data,
                    preferences.getEncryptedIv(),
                    preferences.getEncryptedSalt(),
                    "PBKDF2WithHmacSHA1",
                    128
                )
            )
        } else {
            preferences.setEncryptedLockPassword(
                encryption.encrypt(
                    data,
                    data,
                    preferences.getEncryptedIv(),
                    preferences.getEncryptedSalt(),
                    "PBEWithHmacSHA256AndAES_128",
                    256
                )
            )
        }
        // The key version is set after the password is written: 1 on API 26+, 0 below, matching the scheme used.
        preferences.prefs.getString("key_users_password_complexity", "").set(passwordComplexity.value!!.name)
        preferences.prefs.getInteger("encryption_key_version", 0).set(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 1 else 0)
    }

    /**
     * The labels for the app-lock options button and the reset button, as a UiModel that uiState
     * can carry.
     */
    data class PasswordFragmentUIModel(
        val stringAppLockOptions: String,
        val stringResetButton: String
    ) : UiModel
}

/** The shared preferences the session's settings are stored in. */
private val SessionPrefs.sharedPreferences: android.content.SharedPreferences
    get() = preferences
