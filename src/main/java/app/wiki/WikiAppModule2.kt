/*
 * Declares the Koin bindings for the wiki feature: objects used by the details fragment live in
 * the WikiDetailsFragment scope, and the repository is a root-level factory that any scope can
 * resolve.
 */
package app.wiki

import app.di.ApplicationCacheDefinition
import app.di.StateHolderDefinition
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.webbridge.WebBridge
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wikiAppModule = module {
    scope<WikiAppActivity> {
    }
    scope<WikiDetailsFragment> {
        viewModel<WikiArticleViewModel>(definition = WikiArticleViewModelFactory)
        // Named String bindings are resolved by qualifier, so these names must match the ones used
        // where the values are injected.
        scoped<String>(named("wikiAppClickedWikiId"), definition = WikiClickedIdResolver)
        scoped<String>(named("wikiAppId"), definition = WikiAppIdResolver)
        scoped<String>(named("senderId"), definition = SenderIdExtractor)
        scoped<WebBridge>(definition = ScriptMessageAdapterProvider)
        // The web view parts its base screen injects, as the news article screen has them.
        factory<DownloadUrlMatcher>(definition = StateHolderDefinition)
        factory<DownloadHandler>(definition = ApplicationCacheDefinition)
    }
    factory<WikiAppRepository>(definition = WikiAppRepositoryFactory)
}
