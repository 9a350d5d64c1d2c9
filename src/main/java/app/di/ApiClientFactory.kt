/*
 * Builds the Markwon renderer: resolves a Markwon.Builder through ParameterizedResolver, adds a
 * ServiceRegistrationModule plugin bound to the current Koin scope, then builds it.
 */
package app.di

import io.noties.markwon.Markwon
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ApiClientFactory : Lambda<Markwon>(2), Function2<Scope, ParametersHolder, Markwon> {
  override fun invoke(scope: Scope, p2: ParametersHolder): Markwon {
    val builder = ParameterizedResolver.resolveParams(scope, "\$this\$single", p2, "it", Markwon.Builder::class.java, null, null) as Markwon.Builder
    // The plugin is added before build(), because plugins cannot be added to a Markwon instance
    // after it is built.
    return builder.usePlugin(ServiceRegistrationModule(scope)).build()
  }
}
