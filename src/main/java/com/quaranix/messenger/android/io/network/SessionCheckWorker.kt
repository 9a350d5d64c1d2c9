package com.quaranix.messenger.android.io.network

import org.koin.core.qualifier.named
import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.workmanager.SessionStatus
import app.channel.store.SessionPrefs
import app.common.LogoutManager

/**
 * Runs one session check per WorkManager execution and maps its status onto the worker result.
 */
class SessionCheckWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters), on.a_2 {

    /**
     * Each dependency is resolved from the container on first use, not when the worker is built.
     */
    private val sharedPrefsStorage: SessionPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.h().get(SessionPrefs::class, null, null)
    }
    private val logoutUseCase: LogoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.h().get(LogoutManager::class, null, null)
    }
    private val onboardApiInterface: OnboardApiInterface by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.h().get(OnboardApiInterface::class, null, null)
    }
    private val apiScheduler: eh.n_2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.h().get(eh.n_2::class, named("ApiScheduler"), null)
    }

    @SuppressLint("RxJava2SubscribeMissingOnError")
    override fun doWork(): Result {
        eo.a_2.a("SessionCheckWorker")

        val sessionChecker = SessionChecker(context, sharedPrefsStorage, logoutUseCase, apiScheduler, onboardApiInterface)

        // RETRY lets WorkManager run the check again later. Any exception, including an
        // IOException from the network call, is logged and ends in failure, not retry.
        return try {
            when (sessionChecker.checkSessionStatus()) {
                SessionStatus.SUCCESS -> Result.success()
                SessionStatus.FAILED -> Result.failure()
                SessionStatus.RETRY -> Result.retry()
            }
        } catch (exception: Exception) {
            eo.a_2.h(exception)
            Result.failure()
        }
    }
}
