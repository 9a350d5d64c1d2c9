package app.di

import app.sync.AppContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ContextHolderFactory : Lambda<Any?>(2), Function2<Scope, un.a_2, Any?> {
  override fun invoke(scope: Scope, any: un.a_2): Any? {
    // Wraps the Koin-bound Android context; the second argument is ignored.
    return AppContextHolder(scope.androidContext())
  }
}
