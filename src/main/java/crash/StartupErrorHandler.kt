package crash

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Handles errors before the app's configuration is loaded: only the platform log is ready then.
 */
object StartupErrorHandler {
    val handler = Consumer<Throwable> { Log.e("Startup", "Undelivered error during startup", it) }
}
