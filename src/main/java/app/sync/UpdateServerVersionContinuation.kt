/*
 * Fetches the backend version inside retryWithBackoff with an argument of 3 and stores it in
 * shared preferences. When the first response is unsuccessful, it falls back to the legacy
 * endpoint. Cancellation is rethrown and other errors go to the error handler.
 */
package app.sync

import java.util.concurrent.CancellationException

internal class UpdateServerVersionContinuation(private val settingsManager: SettingsUpdater) {

    suspend fun run() {
        try {
            retryWithBackoff(3) {
                val response = settingsManager.onboardApi.getBackendVersion()
                if (response.isSuccessful) {
                    settingsManager.sharedPrefs.setBackendVersionInfo(response.unwrapBody())
                } else {
                    val backwardsResponse =
                        settingsManager.onboardApi.getBackendVersionWithLegacy()
                    // If the legacy response also fails, nothing is stored and the block completes
                    // without throwing.
                    if (backwardsResponse.isSuccessful) {
                        settingsManager.sharedPrefs
                            .setBackendVersionInfo(backwardsResponse.unwrapBody())
                    }
                }
            }
        } catch (e: CancellationException) {
            // let job cancellations propagate
            throw e
        } catch (t: Throwable) {
            settingsManager.errorHandler.handle(t)
        }
    }
}
