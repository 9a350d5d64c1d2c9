package app.di

import kotlinx.coroutines.Dispatchers
import org.koin.core.scope.Scope

object MainDispatcherProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // Dispatchers.Main is a process-wide object, so every call returns the same dispatcher.
        return Dispatchers.Main
    }
}
