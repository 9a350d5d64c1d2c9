package app.work

import android.content.Context
import androidx.work.WorkManager

/** Holds the app's WorkManager, which WorkManager.initialize at start has set up. */
class WorkManagerWrapper(val workManager: WorkManager) {
    companion object {
        fun create(context: Context): WorkManager = WorkManager.getInstance(context)
    }
}
