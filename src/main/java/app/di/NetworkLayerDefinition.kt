/*
 * Koin definition that builds a UrlOpenerCallback around the resolving scope. The parameters
 * argument is ignored.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NetworkLayerDefinition() : Lambda<UrlOpenerCallback>(2), Function2<Scope, ParametersHolder, UrlOpenerCallback> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UrlOpenerCallback = UrlOpenerCallback(p1)
}
