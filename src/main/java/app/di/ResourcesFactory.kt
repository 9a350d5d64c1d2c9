package app.di

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Resources come from the Koin-bound Android context; the second argument is unused.
 */
object ResourcesFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, p2: ParametersHolder): Any {
    return scope.androidContext().resources
  }
}
