/*
 * Wraps the Koin-registered Android context in a new ContextWrapper.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import android.content.ContextWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ContextWrapperProvider : Function2<Scope, ParametersHolder, ContextWrapper> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): ContextWrapper {
        // androidContext() fails if no Android context was given to Koin at startup.
        return ContextWrapper(`$this$single`.androidContext())
    }
}
