/*
 * Adds app-level behaviour to the lifecycle counters that ActivityTracker keeps. It tracks which
 * channel screen is showing. It starts ShutdownRunnable three seconds after the app leaves the
 * foreground, and a return cancels it. On resume it may request a sync, binds WebSocketService and
 * starts uploads. With the analytics licence on, it also records the start and end times of
 * visible periods. Each override calls super first, so the counters it reads already include the
 * current event.
 */
package app.common2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.channel.ChannelActivity
import app.channel.store.SessionPrefs
import app.contactdetails.ShutdownRunnable
import app.model.Channel2
import app.repository2.TimeTrackingRepository
import app.sync.ModelSyncer
import app.sync.UploadManager
import com.quaranix.messenger.android.io.network.WebSocketService
import di.WebSocketConnection
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Whether a user is signed in. */
private val SessionPrefs.isLoggedIn: Boolean get() = isLoggedIn()

/** Whether the analytics licence is on for this instance. */
private val SessionPrefs.isAnalyticsLicenseAvailable: Boolean get() = isAnalyticsLicenseAvailable()

class ActivityLifecycleSyncer(
    @JvmField val serviceStarter: WebSocketConnection,
    private val scheduler: Scheduler,
    private val activeChannel: ActiveChannelHolder,
    @JvmField val modelSyncer: ModelSyncer,
    private val fileUploader: UploadManager,
    private val sharedPrefsStorage: SessionPrefs,
    private val timeTrackingRepository: TimeTrackingRepository,
) : ActivityTracker() {

    // Starts out disposed, so the first resume counts as a fresh return. It holds the live
    // countdown from leaving the foreground until the next resume.
    private var pendingTimer: Disposable = Disposables.disposed()
    // Set on each stop from isChangingConfigurations and read on the next start. This way an
    // activity recreation neither ends nor starts a tracked period.
    private var changingConfigurations = false

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        activity.let {
            if (it is ChannelActivity) {
                activeChannel.activeChannelId = Channel2.defaultInstance.id
            }
        }
        // Moving between activities also lands here. A pauses (resumed 1, paused 1) before B
        // resumes, so a countdown starts and B's resume then cancels it.
        if (!isInForeground) {
            pendingTimer =
                Observable.timer(3, TimeUnit.SECONDS, scheduler).subscribe({ ShutdownRunnable(this).run() }, Timber::w)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // While a countdown is still live, sync and cleanup are skipped. The countdown is disposed
        // only further down, after this check.
        if (pendingTimer.isDisposed && sharedPrefsStorage.isLoggedIn) {
            modelSyncer.requestSync()
            modelSyncer.launchCleanupCoroutine()
        }
        activity.let {
            if (it is ChannelActivity) {
                activeChannel.activeChannelId = it.channelId
            }
        }
        if (isInForeground) {
            if (!pendingTimer.isDisposed) {
                pendingTimer.dispose()
            }
        }
        if (serviceStarter.sharedPrefsStorage.isLoggedIn) {
            // Binds on every resume while logged in, passing serviceStarter as the
            // ServiceConnection and keeping the result in isBound.
            serviceStarter.isBound = serviceStarter.context.bindService(
                Intent(serviceStarter.context, WebSocketService::class.java),
                serviceStarter,
                Context.BIND_AUTO_CREATE
            )
        }
        fileUploader.startIfNotStarted()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (!sharedPrefsStorage.isAnalyticsLicenseAvailable) return
        if (startedCount.get() - stoppedCount.get() == 1 && !changingConfigurations) {
            //It is the first activity that started: we became visible
            timeTrackingRepository.setStartTime(System.currentTimeMillis())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (!sharedPrefsStorage.isAnalyticsLicenseAvailable) return
        changingConfigurations = activity.isChangingConfigurations
        if (startedCount.get() - stoppedCount.get() == 0 && !changingConfigurations) {
            //No started activities: app became invisible, user is not interacting with the app
            timeTrackingRepository.setEndTime(System.currentTimeMillis())
        }
    }
}
