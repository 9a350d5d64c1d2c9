/*
 * A WorkManager worker that runs the session check synchronously on its own thread and maps the
 * checker's three-way status onto WorkManager's success, failure and retry results. Its
 * dependencies come from Koin lazily, so nothing is resolved until doWork first builds the
 * checker. Any exception thrown during the check, including an IOException from the CSRF request,
 * becomes a failure rather than a retry.
 */
package com.quaranix.messenger.android.io.network

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.workmanager.SessionStatus
import app.channel.store.SessionPrefs
import app.common.LogoutManager
import io.reactivex.Scheduler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import timber.log.Timber

class SessionCheckWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters), KoinComponent {

    private val sharedPrefsStorage: SessionPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SessionPrefs>()
    }
    private val logoutUseCase: LogoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LogoutManager>()
    }
    private val onboardApiInterface: OnboardApiInterface by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OnboardApiInterface>()
    }
    private val apiScheduler: Scheduler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved by the "ApiScheduler" qualifier. Only the checker's logout uses it.
        get<Scheduler>(named("ApiScheduler"))
    }

    @SuppressLint("RxJava2SubscribeMissingOnError")
    override fun doWork(): Result {
        Timber.d("SessionCheckWorker")

        // A new checker is built on each run. Reading these properties here triggers the first
        // Koin lookups.
        val sessionChecker = SessionChecker(context, sharedPrefsStorage, logoutUseCase, apiScheduler, onboardApiInterface)

        return try {
            when (sessionChecker.checkSessionStatus()) {
                SessionStatus.SUCCESS -> Result.success()
                SessionStatus.FAILED -> Result.failure()
                SessionStatus.RETRY -> Result.retry()
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failure()
        }
    }
}
