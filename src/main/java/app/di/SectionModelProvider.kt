/*
 * Builds a new UrlRouter on each call, with the dependencies it needs to turn a URL into a
 * download or navigation.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import app.news.NewsFragment
import app.features.UrlNavigator
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.webbridge.UrlRouter
import app.error.ErrorHandler
import org.koin.core.scope.Scope

object SectionModelProvider : Function2<Scope, ParametersHolder, UrlRouter> {
    override fun invoke(`$this$factory`: Scope, it: ParametersHolder): UrlRouter {
        val sessionPrefs = `$this$factory`.get<SessionPrefs>(SessionPrefs::class, null, null)
        val downloadUrlMatcher = `$this$factory`.get<DownloadUrlMatcher>(DownloadUrlMatcher::class, null, null)
        val downloadHandler = `$this$factory`.get<DownloadHandler>(DownloadHandler::class, null, null)
        // The navigator comes from calling getAppNavigator() on the NewsFragment resolved in this
        // scope, so a NewsFragment must be resolvable whenever a router is created.
        val appNavigator = `$this$factory`.get<NewsFragment>(NewsFragment::class, null, null).getAppNavigator()
        val errorHandler = `$this$factory`.get<ErrorHandler>(ErrorHandler::class, null, null)
        val urlNavigator = `$this$factory`.get<UrlNavigator>(UrlNavigator::class, null, null)
        // The constructor order differs from the lookup order: urlNavigator goes before
        // errorHandler, so keep these positions matched when editing.
        return UrlRouter(sessionPrefs, downloadUrlMatcher, downloadHandler, appNavigator, urlNavigator, errorHandler)
    }
}
