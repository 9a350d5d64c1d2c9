/*
 * Declares the Koin definitions for the homepage fragment scope. Scoped entries give one instance
 * per fragment scope, while factory entries build a new instance on each lookup.
 */
package homepage

import androidx.recyclerview.widget.LinearLayoutManager
import app.homepage.widgets.WidgetAdapter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration
import app.webbridge.WebBridge
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.di.ApplicationCacheDefinition
import app.di.StateHolderDefinition

val appModule: Module = module {
    scope<HomepageFragment> {
        factory<HomepageViewModel>(definition = HomepageViewModelFactory)
        // The named qualifier keeps this decoration apart from the unqualified SpacingDecoration
        // further down, and each one is resolved only with its own qualifier.
        scoped<SpacingDecoration>(named("AttachmentSpacing"), definition = AttachmentSpacingFactory)
        scoped<WidgetAdapter>(definition = WidgetAdapterFactory)
        scoped<LinearLayoutManager>(definition = LinearLayoutManagerFactory)
        scoped<ColleaguesDecoration>(definition = ColleaguesDecorationFactory)
        factory<WebBridge>(definition = WebBridgeFactory)
        // The web view parts its base screen injects, as the news article screen has them.
        factory<DownloadUrlMatcher>(definition = StateHolderDefinition)
        factory<DownloadHandler>(definition = ApplicationCacheDefinition)
        scoped<SpacingDecoration>(definition = SpacingDecorationFactory)
    }
}
