/*
 * Work task that, when the device is online and a user is logged in, reads every stored
 * time-tracking record and sends them to the server as one batch. It then asks the analytics event
 * repository to send reached entities and then visited entities. Each record becomes one request
 * whose time is its end time and whose payload covers its start to its end. Any exception, or
 * being offline or logged out, ends the run with failure.
 */
package com.quaranix.messenger.android.io.network

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.model.send.TimeTrackingPayloadRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import app.repository2.AnalyticsEventRepository
import app.repository2.TimeTrackingRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.common2.toIso8601
import app.sync.hasInternetConnection
import app.channel.store.SessionPrefs
import timber.log.Timber

class AnalyticsTrackingWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters), KoinComponent {

    private val sessionManager: SessionPrefs by inject()
    private val timeTrackingRepository: TimeTrackingRepository by inject()
    private val syncRepository: AnalyticsEventRepository by inject()

    override suspend fun doWork(): Result {
        return try {
            Timber.d("AnalyticsTrackingWorker")
            // Returns failure rather than retry, so WorkManager does not run this request again on
            // its own; a later run has to be scheduled elsewhere.
            if (!appContext.hasInternetConnection() || !sessionManager.isLoggedIn()) {
                return Result.failure()
            }

            val allTracking = timeTrackingRepository.getAllTracking()
            // An empty list skips the server call, but the entity sends below still run.
            if (allTracking.isNotEmpty()) {
                // A record from 10:00 to 10:30 gives time 10:30, from 10:00 and to 10:30, because
                // both time and to come from endTime.
                val requests = allTracking.map {
                    TimeTrackingRequest(
                        time = it.endTime.toIso8601(),
                        payload = TimeTrackingPayloadRequest(
                            from = it.startTime.toIso8601(),
                            to = it.endTime.toIso8601(),
                            client = "mobile-app-android"
                        )
                    )
                }
                timeTrackingRepository.sendToServer(requests)
            }
            // These run only after the time-tracking batch; if that send throws, neither entity
            // send happens.
            syncRepository.sendReachedEntities()
            syncRepository.sendVisitedEntities()
            Result.success()
        } catch (e: Exception) {
            Timber.w("AnalyticsTrackingWorker%s ", e.localizedMessage)
            Result.failure()
        }
    }
}
