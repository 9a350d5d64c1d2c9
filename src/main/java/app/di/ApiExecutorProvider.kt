package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.concurrent.Executor

/**
 * Passes the "ApiExecutor"-named Executor through Schedulers.from. SyncerExecutorProvider differs only in
 * that name.
 */
val ApiExecutorProvider: Scope.(ParametersHolder) -> Any? = {
    val qualifier = named("ApiExecutor")
    io.reactivex.schedulers.Schedulers.from(get<Executor>(Executor::class, qualifier, null))
}
