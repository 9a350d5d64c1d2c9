package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.concurrent.Executor

/**
 * The provider is declared to return Any, the Scheduler Schedulers.from makes of the qualified Executor.
 */
object DbExecutorProvider : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The executor is registered under the "DbExecutor" qualifier.
        val qualifier = StringQualifier("DbExecutor")
        return io.reactivex.schedulers.Schedulers.from(p1.get<Executor>(Executor::class, qualifier, null))
    }
}
