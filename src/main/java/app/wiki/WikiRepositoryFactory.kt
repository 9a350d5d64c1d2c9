/*
 * Constructs WikiAppRepository from six scope-resolved dependencies, matched to the constructor by
 * position and type.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WikiRepositoryFactory : (Scope, ParametersHolder) -> WikiAppRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WikiAppRepository {
        // Only the dispatcher is looked up by name, as ApiDispatcher; the other five arguments
        // resolve by type alone.
        return WikiAppRepository(
                scope.get(), //coyoApi
                scope.get(), //memoryDatabase
                scope.get(), //sessionPrefs
                scope.get(), //CommentsInteractor
                scope.get(named("ApiDispatcher")), //dispatcher
                scope.get() //ErrorHandler
        )
    }

}
