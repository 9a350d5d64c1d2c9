/*
 * Turns the SSO redirect into a logged-in session. It reads the query parameters, exchanges the
 * authorization code for tokens and stores them in SessionPrefs. It then fetches the user,
 * registers the device for push and triggers the sync and settings updates before setting state to
 * PROCEED. Every failure goes through showLoginError, which sets an error string resource, reports
 * TokenRefreshFailedException to the ErrorHandler and sets state to ONBOARDING.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import com.quaranix.reisser.engage.android.R
import app.error.ErrorHandler
import java.net.URI
import logging.Logger2
import app.repository2.StringProvider
import retrofit2.Response
import app.channel.store.SessionPrefs
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsUpdater

class ReceiveSsoCallbackViewModel(
    private val sharedPrefsStorage: SessionPrefs,
    private val onboardApiInterface: OnboardApiInterface,
    private val coyoApiInterface: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val permissionManager: PermissionManager,
    private val settingsManager: SettingsUpdater,
    private val modelSyncer: ModelSyncer,
    private val translationsRepository: StringProvider
) : ViewModel() {
    val state = MutableLiveData(State.NONE)
    val errorMessage = MutableLiveData<Int?>()

    suspend fun handleAuthCallback(uri: URI) {
        val query: String = uri.query ?: ""
        val queryParamMap = mutableMapOf<String, String?>()
        // java.net.URI gives the decoded query, or null when there is none, and an empty query
        // yields one entry with an empty key and value. For "success=true&authorization_code=abc"
        // the map holds success to "true" and authorization_code to "abc". A later duplicate key
        // overwrites an earlier one.
        query.split('&').forEach { param ->
            val key = param.substringBefore('=')
            val value = param.substringAfter('=', "")
            queryParamMap[key] = value
        }

        val authorizationCode = queryParamMap["authorization_code"]
        // Only the exact value "true" counts as success, and errorCode goes to showLoginError so a
        // known server code can pick a specific message.
        val successParam = (queryParamMap["success"] == "true")
        val errorCode = queryParamMap["errorCode"]

        if (!successParam || authorizationCode == null) {
            showLoginError(errorCode)
            return
        }

        // The second argument names the OAuth grant type.
        val tokenResponse = onboardApiInterface.authCodeLogin(authorizationCode, "authorization_code")

        if (tokenResponse.isSuccessful) {
            val tokenBody = tokenResponse.body()
            if (tokenBody != null) {
                // store tokens and remember the login
                sharedPrefsStorage.setAccessToken(tokenBody.access_token)
                sharedPrefsStorage.refreshToken = tokenBody.refresh_token
                sharedPrefsStorage.loggedIn = true
                sharedPrefsStorage.ssoLogin = true

                performInitialRequests()

            } else {
                showLoginError("Didn't receive any access/refresh token")
            }
        } else {
            showLoginError("Error while fetching token: ${tokenResponse.raw().code}: ${tokenResponse.raw().message}")
        }
    }

    private fun showLoginError(errorMessage: String?) {
        Logger2.error("Login failed: $errorMessage")
        // Only the two SSO codes map to specific strings; the descriptive texts from the other
        // callers all end up as the generic message and appear only in the log.
        this.errorMessage.value = when (errorMessage) {
            "SSO_LOGIN_DENIED" -> R.string.shared_sso_login_denied_error
            "SSO_USER_NOT_FOUND" -> R.string.shared_sso_user_not_found_error
            else -> R.string.shared_something_went_wrong
        }
        errorHandler.handle(TokenRefreshFailedException)
        state.value = State.ONBOARDING
    }

    private suspend fun performInitialRequests() {
        val meResponse = coyoApiInterface.me()
        val user = meResponse.body()
        if (meResponse.isSuccessful && user != null) {
            // The user id must be stored before registerFirebase runs, because that method reads
            // it back from SessionPrefs.
            sharedPrefsStorage.setUserId(user.id)
        } else {
            showLoginError("Couldn't fetch users/me")
            return
        }

        val registrationResponse = registerFirebase()
        // A null response means the user id or the push token was blank, and it fails the login
        // just as an unsuccessful request does.
        if (registrationResponse == null || !registrationResponse.isSuccessful) {
            showLoginError("Couldn't register @Firebase")
            return
        }

        modelSyncer.requestSync()
        settingsManager.updateSettings()
        permissionManager.updateFeaturePermissions()
        // Of these calls only updatePermissions is joined, so PROCEED is set only after that
        // update has finished.
        permissionManager.updatePermissions().join()
        state.value = State.PROCEED
    }

    /**
     * Registers current device at server
     */
    private suspend fun registerFirebase(): Response<Void>? {
        val userId = sharedPrefsStorage.userId
        val firebaseToken = sharedPrefsStorage.firebaseTokenWithProject
        return if (firebaseToken.isNotBlank() && userId.isNotBlank()) {
            val deviceModel = "${Build.BRAND} ${Build.MODEL}"
            val request = RegisterDeviceRequest(deviceModel, firebaseToken)
            coyoApiInterface.registerDeviceAsync(userId, request)
        } else {
            null
        }
    }

    enum class State {
        NONE,
        PROCEED,
        ONBOARDING
    }
}

/** The stored refresh token, set once the SSO callback hands out new tokens. */
private var SessionPrefs.refreshToken: String
    get() = getRefreshToken()
    set(value) {
        setRefreshToken(value)
    }

/** Whether the session came from an SSO login. */
private var SessionPrefs.ssoLogin: Boolean
    get() = isSsoLogin()
    set(value) {
        setSsoLogin(value)
    }

private val SessionPrefs.firebaseTokenWithProject get() = getFirebaseTokenWithProject()

/** The sync request under the name the SSO login calls it by. */
private fun ModelSyncer.requestSync() = triggerSync()
