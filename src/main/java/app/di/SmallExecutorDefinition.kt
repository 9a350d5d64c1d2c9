/*
 * Koin definition for a small ThreadPoolExecutor whose threads come from ApiThreadFactory.
 */
package app.di

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SmallExecutorDefinition() : Lambda<ThreadPoolExecutor>(2), Function2<Scope, ParametersHolder, ThreadPoolExecutor> {
    /**
     * With an unbounded LinkedBlockingQueue, the pool never grows past its two core threads,
     * because ThreadPoolExecutor adds threads only when the queue rejects a task.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ThreadPoolExecutor = ThreadPoolExecutor(2, 3, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), ApiThreadFactory())
}
