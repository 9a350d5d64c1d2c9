/*
 * Adapts the Executor bound under "SyncerExecutor" into an RxJava Scheduler.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.concurrent.Executor

/**
 * Work scheduled here runs on that executor's threads.
 */
val SyncerExecutorProvider: Scope.(ParametersHolder) -> Any? = {
    val qualifier = named("SyncerExecutor")
    io.reactivex.schedulers.Schedulers.from(get<Executor>(Executor::class, qualifier, null))
}
