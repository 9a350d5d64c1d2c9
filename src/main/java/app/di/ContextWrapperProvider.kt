package app.di

import app.context.ContextWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ContextWrapperProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // androidContext() throws unless Koin was started with an Android context.
        return ContextWrapper(`$this$single`.androidContext())
    }
}
