/*
 * Koin definition for a separate five-thread pool built with DbThreadFactory.
 */
package app.di

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SecondaryExecutorDefinition() : Lambda<ThreadPoolExecutor>(2), Function2<Scope, ParametersHolder, ThreadPoolExecutor> {
    /**
     * Tasks beyond five queue up. Idle core threads stay alive despite the 30-second keep-alive,
     * which applies only to threads above the core size.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ThreadPoolExecutor = ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), DbThreadFactory())
}
