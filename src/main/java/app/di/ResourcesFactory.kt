/*
 * Returns the Resources of the Android context registered with Koin, for definitions that read
 * string resources.
 */
package app.di

import android.content.res.Resources
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object ResourcesFactory : Lambda<Resources>(2), Function2<Scope, ParametersHolder, Resources> {
  override fun invoke(scope: Scope, p2: ParametersHolder): Resources {
    return scope.androidContext().resources
  }
}
