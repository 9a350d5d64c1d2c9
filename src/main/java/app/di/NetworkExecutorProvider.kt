/*
 * Creates a ThreadPoolExecutor whose threads come from a DbThreadFactory.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.koin.core.scope.Scope

object NetworkExecutorProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        // Two core threads, a maximum of three, and a 30 second keep-alive above the core. The
        // LinkedBlockingQueue is unbounded.
        return ThreadPoolExecutor(2, 3, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), DbThreadFactory())
    }
}
