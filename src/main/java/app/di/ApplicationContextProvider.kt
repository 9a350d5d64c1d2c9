/*
 * Creates a DownloadHandler on each call.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.CoyoApplication
import app.webbridge.DownloadHandler
import org.koin.core.scope.Scope

object ApplicationContextProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): Any? {
        // The scheduler comes from the static CoyoApplication.scheduler field, not from the Koin
        // scope, so it must be set before this runs.
        return DownloadHandler(CoyoApplication.scheduler)
    }
}
