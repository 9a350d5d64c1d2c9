/*
 * Wraps the Android context registered with Koin in an AppContextHolder. androidContext() throws
 * if Koin was started without an Android context.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.sync.AppContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ContextHolderFactory : Lambda<AppContextHolder>(2), Function2<Scope, ParametersHolder, AppContextHolder> {
  override fun invoke(scope: Scope, any: ParametersHolder): AppContextHolder {
    return AppContextHolder(scope.androidContext())
  }
}
