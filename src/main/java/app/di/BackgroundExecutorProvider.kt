/*
 * Creates a ThreadPoolExecutor for background work, whose threads come from a SyncerThreadFactory.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope

object BackgroundExecutorProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        // One core thread, a maximum of three, and a 30 second keep-alive for threads above the
        // core. The LinkedBlockingQueue is unbounded.
        return ThreadPoolExecutor(1, 3, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), SyncerThreadFactory())
    }
}
