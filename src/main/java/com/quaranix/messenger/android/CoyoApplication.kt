/*
 * Boots the dependency graph and background work when the process starts. onCreate restarts Koin
 * with the app and feature modules, then initializes WorkManager. It then starts config loading,
 * outbox sending, the channel read stream, preview capabilities, settings refresh and permission
 * fetching. After that it schedules or cancels periodic workers: analytics tracking follows the
 * permission listener's answer, storage cleanup and session check are always enqueued, and the
 * feedback reminder depends on the server host. The lazy dependencies resolve through Koin, so
 * none may be read before startKoin has run.
 */
package com.quaranix.messenger.android

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import com.quaranix.messenger.android.io.network.SessionCheckWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import config.ConfigManager
import crash.StartupErrorHandler
import di.appModules
import di.featureModules
import errors.ErrorReporter
import app.features.FeatureFlags
import kotlinx.coroutines.launch
import app.common2.ActivityLifecycleSyncer
import logging.ErrorHandlers
import app.channel.ChannelRepository
import app.channel.MessageSendingJob
import app.channel.MessageSendingScope
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import app.repository2.StringProvider
import app.channel.store.SessionPrefs
import app.sync.AppContextHolder
import app.sync.PermissionManager
import app.sync.PreviewManager
import app.sync.SettingsUpdater
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.nextLong

class CoyoApplication : Application() {

    /**
     * Each delegate resolves from Koin on first access, and onCreate first reads them only after
     * startKoin, so they bind to the freshly started graph.
     */
    private val configManager by lazy { get<ConfigManager>() }
    private val lifecycleTracker by lazy { get<ActivityLifecycleSyncer>() }
    private val accountProvider by lazy { get<SessionPrefs>() }
    private val syncCoordinator by lazy { get<MessageSendingScope>() }
    private val stream by lazy { get<ChannelRepository>() }
    private val jobManager by lazy { get<PreviewManager>() }
    private val coroutineManager by lazy { get<SettingsUpdater>() }
    private val featureFlags by lazy { get<FeatureFlags>() }
    private val eventBus by lazy { get<PermissionManager>() }
    val scheduler by lazy { get<AppContextHolder>() }
    private val settings by lazy { get<StringProvider>() }

    init {
        // Set in the constructor, so the companion accessors work from object creation onward,
        // before onCreate runs.
        instance = this
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()

        // startKoin throws if a context is already running, so any earlier context is stopped
        // first.
        stopKoin()
        startKoin {
            androidLogger(level = Level.ERROR)
            androidContext(this@CoyoApplication)
            fragmentFactory()
            modules(appModules + featureModules)
        }

        // This explicit initialization must precede every WorkManager.getInstance call below.
        WorkManager.initialize(
            this,
            Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build()
        )

        registerActivityLifecycleCallbacks(lifecycleTracker)

        configManager.initialize()

        // Replaces the startup handler installed by the companion initializer once config is
        // initialized.
        ErrorReporter.handler = ErrorHandlers.reporting

        syncCoordinator.launch { syncCoordinator.sendPendingMessages() }
        // The lock is held only while the observable is obtained, and the empty callbacks discard
        // every item and error.
        synchronized(stream) { stream.channelReadStream.hide() }.subscribe({}, {})
        // Starts fetching the preview capabilities.
        if (accountProvider.isLoggedIn()) jobManager.getCapabilities()
        coroutineManager.launch(coroutineManager.coroutineContext) { coroutineManager.updateSettings() }
        eventBus.register()

        // The callback receives whether background sync is allowed: true enqueues the analytics
        // worker, false cancels it by tag.
        eventBus.addListener { active ->
            if (active) {
                // Runs every 15 minutes (900_000 ms) in a 5-minute flex window, that is, in the
                // last 5 minutes of each period; failed runs retry with linear backoff of 10 s, 20
                // s, 30 s and so on.
                val work = PeriodicWorkRequest.Builder(
                    AnalyticsTrackingWorker::class.java,
                    900_000L,
                    TimeUnit.MILLISECONDS,
                    300_000L,
                    TimeUnit.MILLISECONDS
                )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresStorageNotLow(true)
                            .build()
                    )
                    .addTag("TimeTrackingWorker")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
                    .build()

                // REPLACE cancels any queued copy, so each true callback restarts the period.
                WorkManager.getInstance(scheduler.context)
                    .enqueueUniquePeriodicWork("TimeTrackingWorker", ExistingPeriodicWorkPolicy.REPLACE, work)
            } else {
                WorkManager.getInstance(applicationContext).cancelAllWorkByTag("TimeTrackingWorker")
            }
        }

        // Cancel model sync work
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag("ModelSyncer")

        // Storage cleanup worker
        val cacheCleanRequest = PeriodicWorkRequest.Builder(
            StorageCleanupWorker::class.java,
            4L,
            TimeUnit.HOURS,
            4L,
            TimeUnit.HOURS
        ).setConstraints(
            Constraints.Builder()
                .setRequiresDeviceIdle(true)
                .setRequiresBatteryNotLow(true)
                .build()
        ).addTag("StorageCleanupWorker").build()
        // The flex equals the 4-hour interval, so a run may fall anywhere in each period, but only
        // while the device is idle and the battery is not low; REPLACE restarts the schedule on
        // every launch.
        WorkManager.getInstance(scheduler.context).enqueueUniquePeriodicWork("StorageCleanupWorker", ExistingPeriodicWorkPolicy.REPLACE, cacheCleanRequest)

        // Session check worker
        val checkSessionRequest = PeriodicWorkRequest.Builder(
            SessionCheckWorker::class.java,
            8L,
            TimeUnit.HOURS,
            23L,
            TimeUnit.HOURS
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .build()
        ).addTag("SessionCheckWorker")
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
            .build()
        // WorkManager clamps a flex longer than the interval down to it, so the 23-hour flex acts
        // as 8 hours.
        WorkManager.getInstance(scheduler.context).enqueueUniquePeriodicWork("SessionCheckWorker", ExistingPeriodicWorkPolicy.REPLACE, checkSessionRequest)

        // The reminder runs only for this exact host; for any other host, work left by an earlier
        // launch is cancelled by tag.
        if (accountProvider.getServerHost() == "backend.example") {
            val workManager = WorkManager.getInstance(this)
            // Hourly with no flex; the first run is delayed by a random 30 to 1800 seconds
            // inclusive, newly drawn each launch because REPLACE restarts the work.
            val feedbackRequest = PeriodicWorkRequest.Builder(
                FeedbackReminderWorker::class.java,
                60L,
                TimeUnit.MINUTES
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .setRequiresBatteryNotLow(true)
                    .setRequiresCharging(false)
                    .setRequiresStorageNotLow(false)
                    .setRequiresDeviceIdle(false)
                    .build()
            ).addTag("FeedbackReminderWorker")
                // Spread the first reminder over a random delay
                .setInitialDelay(Random.nextLong(30L..1800L), TimeUnit.SECONDS)
                .build()
            workManager.enqueueUniquePeriodicWork("FeedbackReminderWorker", ExistingPeriodicWorkPolicy.REPLACE, feedbackRequest)
        } else {
            WorkManager.getInstance(this).cancelAllWorkByTag("FeedbackReminderWorker")
        }
    }

    companion object {
        /**
         * Reading this before the constructor has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CoyoApplication

        /** The application, as the definitions that need one read it. */
        val application: CoyoApplication get() = instance

        /**
         * Returns the same object as application.
         */
        val scheduler: CoyoApplication get() = instance

        /**
         * Runs when the class is initialized, before any constructor, so the startup handler is in
         * place for failures during Koin startup until onCreate swaps it.
         */
        init {
            ErrorReporter.handler = StartupErrorHandler.handler
        }
    }
}

/** Sends the messages still waiting in the outbox ([MessageSendingJob]). */
private suspend fun MessageSendingScope.sendPendingMessages() = MessageSendingJob(this).run()

/** Fetches the user's permissions. */
private fun PermissionManager.register() = updatePermissions()

/** Fetches the feature permissions; [listener] hears whether background sync is allowed. */
private fun PermissionManager.addListener(listener: (Boolean) -> Unit) = updateFeaturePermissions(listener)
