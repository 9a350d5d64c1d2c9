package app.di

import org.koin.core.parameter.ParametersHolder
import app.sync.AppContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ContextHolderFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, any: ParametersHolder): Any? {
    // Wraps the Koin-bound Android context; the second argument is ignored.
    return AppContextHolder(scope.androidContext())
  }
}
