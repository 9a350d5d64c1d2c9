package app.settings

import logging.Logger2
import com.quaranix.messenger.android.feature.settings.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class AppLockTimeoutCoroutine(private val delegate: AppLockTimeOutDelegate) {

    // Locks the app and cancels the scope once the interval count without interaction is reached
    suspend fun run(coroutineScope: CoroutineScope) {
        // Each wait counts from an unlock anew.
        delegate.inactivityCounter = 0
        // The first check runs one interval after start, so the counter reaches 1 only after 50 s.
        delay(INTERVAL)
        while (true) {
            delegate.apply {
                inactivityCounter++
                Logger2.log("noInteractionCounter: $inactivityCounter")
                // 12 intervals × 50 s = 600 s, so ten minutes pass before the lock is applied.
                if (inactivityCounter >= NUMBER_OF_INTERVALS) {
                    Logger2.log("Timeout occurred")
                    appUnlockedInternal.value = false
                    // Cancelling with TimeoutException stops the scope's coroutines and ends
                    // further counting.
                    coroutineScope.cancel("Timeout occurred", TimeoutException)
                }
            }
            delay(INTERVAL)
        }
    }

    companion object {
        private const val INTERVAL = 50000L // 50 sec
        private const val NUMBER_OF_INTERVALS = 12
    }
}
