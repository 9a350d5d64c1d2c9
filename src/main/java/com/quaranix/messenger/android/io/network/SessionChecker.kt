/*
 * Decides whether the stored session is still valid. It returns RETRY when offline, FAILED when
 * not logged in, and otherwise SUCCESS, even after starting a logout. When the API context is
 * "api" it checks the refresh token's expiry locally; otherwise it fetches the server's CSRF token
 * and compares it with the stored one. Logout runs in the background, so the status can return
 * before the session data is cleared.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.workmanager.SessionStatus
import io.jsonwebtoken.Claims
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber
import io.jsonwebtoken.ExpiredJwtException
import io.jsonwebtoken.Jwts
import java.io.IOException
import app.channel.store.SessionPrefs
import time.now
import app.common.LogoutManager
import app.sync.hasInternetConnection

class SessionChecker(private val context: Context, private val sharedPrefsStorage: SessionPrefs,
                     private val logoutUseCase: LogoutManager, private val apiScheduler: Scheduler,
                     private val onboardApiInterface: OnboardApiInterface) {

    @Throws(IOException::class)
    fun checkSessionStatus(): SessionStatus {
        if (!isNetworkAvailable(context)) {
            return SessionStatus.RETRY
        }

        if (!sharedPrefsStorage.isLoggedIn) {
            return SessionStatus.FAILED
        }

        if (sharedPrefsStorage.apiContext == "api") {
            try {
                val refreshToken = sharedPrefsStorage.refreshToken
                // drop the signature so the token is parsed as an unsigned JWT
                val unsignedRefreshToken = refreshToken.substring(0, refreshToken.lastIndexOf('.') + 1)
                val refreshTokenPayload = Jwts.parserBuilder().build().parse(unsignedRefreshToken).body as Claims
                // The parser also throws ExpiredJwtException for an expired exp claim, which
                // reaches the logout in the catch below.
                if (refreshTokenPayload.expiration.time < now()) {
                    logout()
                }
            } catch (e: ExpiredJwtException) {
                logout()
            } catch (e: Exception) {
                // Any other parse failure is only logged. The session is kept and SUCCESS is still
                // returned.
                Timber.e(e, "Something went wrong with parsing the refresh token")
            }
        } else {
            // otherwise we check the csrf token
            val response = onboardApiInterface.getCsrfToken().execute()
            // Only a 401 logs out here. Other failing codes leave the session untouched.
            if (response.code() == 401) {
                logout()
            } else {
                if (response.isSuccessful) {
                    val csrfResponse = response.body()
                    // A missing body or token counts as a mismatch and logs out, unless the stored
                    // token is also null.
                    if (csrfResponse?.token != sharedPrefsStorage.csrfToken) {
                        logout()
                    }
                }
            }
        }
        return SessionStatus.SUCCESS
    }

    // clears the session data on the api scheduler
    fun logout() {
        // retry(1L) resubscribes once after an error, giving at most two attempts. The empty error
        // handler drops a second failure silently.
        Completable.fromCallable { logoutUseCase.performLogout(true) }
                .retry(1L)
                .subscribeOn(apiScheduler)
                .subscribe({}, {})
    }
}

/** Whether the device has a connection to reach the server with. */
private fun isNetworkAvailable(context: Context) = context.hasInternetConnection()

private val SessionPrefs.apiContext get() = getApiContext()

private val SessionPrefs.refreshToken get() = getRefreshToken()
