/*
 * Builds WikiArticleViewModel by resolving each constructor argument from the Koin scope in
 * positional order.
 */
package app.wiki

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WikiArticleViewModelFactory : (Scope, ParametersHolder) -> WikiArticleViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WikiArticleViewModel {
        // Unqualified gets resolve by the parameter's type, so the argument order must follow the
        // constructor. The dispatcher and the three String ids use named qualifiers because
        // same-typed values need distinct definitions. Any definition missing from the scope makes
        // its get fail while the view model is being created.
        return WikiArticleViewModel(
                scope.get(), //sessionPrefs
                scope.get(), //wikiRepository
                scope.get(), //commentableRepository
                scope.get(), //AppsRepository
                scope.get(), //likesRepository
                scope.get(), //pageRepository
                scope.get(), //communityRepository
                scope.get(), //analyticsRepository
                scope.get(named("ApiDispatcher")), //dispatcher
                scope.get(), //FeatureFlags
                scope.get(), //WebBridge
                scope.get(named("wikiAppClickedWikiId")), //wikiClickedWikiId
                scope.get(named("wikiAppId")), //wikiAppId
                scope.get(named("senderId")), //senderId
                scope.get(), //errorHandler
                scope.get() //stringProvider
        )
    }
}
