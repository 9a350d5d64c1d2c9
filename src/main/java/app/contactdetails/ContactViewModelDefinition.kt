/*
 * Koin definition that builds ContactDetailsViewModel by resolving each constructor argument from
 * the scope. The arguments are a String, the ErrorHandler, named schedulers, named dispatchers, a
 * named JSON adapter, and unqualified dependencies matched by type.
 */
package app.contactdetails

import app.error.ErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactViewModelDefinition : (Scope, ParametersHolder) -> ContactDetailsViewModel {
    override fun invoke(scope: Scope, args: ParametersHolder): ContactDetailsViewModel =
        ContactDetailsViewModel(
            scope.getOrNull<String>(null, null) ?: "",
            scope.get<ErrorHandler>(null, null),
            scope.get(null, null),
            scope.get(named("MainScheduler"), null),
            scope.get(named("ApiScheduler"), null),
            scope.get(named("DbDispatcher"), null),
            scope.get(named("ApiDispatcher"), null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(named("JsonAdapterSectionResponseList"), null),
            scope.get(null, null),
            scope.get(null, null),
            scope.get(null, null)
        )
}
