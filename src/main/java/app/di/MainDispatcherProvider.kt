/*
 * Supplies Dispatchers.Main, the coroutine dispatcher for the Android main thread, typed here only
 * as Any?.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope

object MainDispatcherProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        return Dispatchers.Main
    }
}
