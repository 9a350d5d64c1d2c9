package app.di

import com.quaranix.messenger.android.CoyoApplication
import app.webbridge.DownloadHandler
import org.koin.core.scope.Scope

object ApplicationContextProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$factory`: Scope, it: un.a_2): Any? {
        // Reads the static CoyoApplication.scheduler on each factory call instead of looking it up
        // in the scope.
        return DownloadHandler(CoyoApplication.scheduler)
    }
}
