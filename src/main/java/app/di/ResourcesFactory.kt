package app.di

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Resources come from the Koin-bound Android context; the second argument is unused.
 */
object ResourcesFactory : Lambda<Any?>(2), Function2<Scope, un.a_2, Any?> {
  override fun invoke(scope: Scope, p2: un.a_2): Any {
    return scope.androidContext().resources
  }
}
