/*
 * Builds the ContactPagedListProvider from the scope's error handler and two Rx schedulers.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.error.ErrorHandler

object SelectedContactsFactoryDef : (Scope, ParametersHolder) -> ContactPagedListProvider {
    override fun invoke(scope: Scope, it: ParametersHolder): ContactPagedListProvider {
        val errorHandler = scope.get<ErrorHandler>(ErrorHandler::class, null, null)
        // The schedulers are resolved by the names "MainScheduler" and "DbScheduler"; if either
        // name is missing from the graph, resolution fails.
        val mainScheduler = scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, named("MainScheduler"), null)
        val dbScheduler = scope.get<io.reactivex.Scheduler>(io.reactivex.Scheduler::class, named("DbScheduler"), null)
        return ContactPagedListProvider(errorHandler, mainScheduler, dbScheduler)
    }
}
