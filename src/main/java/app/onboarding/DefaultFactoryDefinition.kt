/*
 * Koin factory function that ignores its scope and parameters and returns a new NewsFeedType on
 * each call.
 */
package app.onboarding

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFactoryDefinition : Function2<Scope, ParametersHolder, NewsFeedType> {

    override fun invoke(scope: Scope, params: ParametersHolder): NewsFeedType = NewsFeedType()

}
