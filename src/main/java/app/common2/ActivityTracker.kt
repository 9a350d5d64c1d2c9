/*
 * Counts activity lifecycle events across the app in four AtomicIntegers and derives state from
 * their differences. Foreground means more resumes than pauses; visible means more starts than
 * stops. Create, destroy and save-state callbacks are only logged. Subclasses that override the
 * other four must call super, or the counts drift.
 */
package app.common2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.Logger2
import java.util.concurrent.atomic.AtomicInteger

open class ActivityTracker : Application.ActivityLifecycleCallbacks {

    var resumedCount = AtomicInteger(0)
    var pausedCount = AtomicInteger(0)

    var startedCount = AtomicInteger(0)
    var stoppedCount = AtomicInteger(0)


    /**
     * Counts only grow. For example, after two resumes and one pause, 2 > 1 means one activity is
     * still resumed.
     */
    val isInForeground: Boolean
        get() = resumedCount.get() > pausedCount.get()



    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Logger2.log("Activity created: ${activity.componentName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.log("Activity destroyed: ${activity.componentName}")
    }

    override fun onActivityPaused(activity: Activity) {
        pausedCount.incrementAndGet()
        Logger2.log("Activity paused: ${activity.componentName}. Is in foreground: $isInForeground")
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount.incrementAndGet()
        Logger2.log("Activity resumed: ${activity.componentName}")

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Logger2.log("Activity saved instance state: ${activity.componentName}")
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount.incrementAndGet()
        Logger2.log("Activity started: ${activity.componentName}")
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount.incrementAndGet()
        // Visibility here is started above stopped, the same difference that subclasses compare
        // against 0 or 1.
        Logger2.log("Activity stopped: ${activity.componentName}. Is visible: ${startedCount.get() > stoppedCount.get()}")
    }

}
