/*
 * Declares a Koin module whose definitions exist only inside the NewsFragment scope. They cover
 * the news view model, the list layout manager and adapter, an item decoration, web-view link and
 * download handling, and a likes repository. Each one is a factory, so every lookup constructs a
 * fresh instance instead of reusing one.
 */
package app.di

import app.news.NewsFragment
import app.news.NewsViewModel
import app.repository2.LikesRepository
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlRouter
import app.webbridge.WebBridge
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration

object AppModules2 {
    val appModule: Module = module {
        // Factories that live in the news screen's scope
        scope<NewsFragment> {
            // NewsViewModelDefinition and NewsAdapterDefinition are passed without parentheses, so
            // existing values are handed over rather than constructed here.
            factory<NewsViewModel>(definition = NewsViewModelDefinition)

            // Qualified as "NewsLayoutManager", so consumers must request it by that name.
            factory<SmootherScrollingLinearLayoutManager>(named("NewsLayoutManager"), definition = NewsLayoutManagerDefinition())

            factory<NewsAdapter>(definition = NewsAdapterDefinition)

            factory<ColleaguesDecoration>(definition = ColleaguesDecorationDefinition())

            factory<DownloadUrlMatcher>(definition = DownloadUrlMatcherDefinition())

            factory<WebBridge>(definition = WebBridgeDefinition())

            factory<UrlRouter>(definition = UrlRouterDefinition())

            factory<OverrideUrlWebViewClient>(definition = OverrideUrlWebViewClientDefinition())

            factory<DownloadHandler>(definition = DownloadHandlerDefinition())

            // Registered as a LikesRepository under the "NewsLikesInteractor" qualifier, so
            // callers must ask with that qualifier to receive this instance.
            factory<LikesRepository>(named("NewsLikesInteractor"), definition = NewsLikesInteractorDefinition())
        }
    }
}
