/*
 * Declares the Koin definitions scoped to the content app fragment. The view model takes the
 * content app id from the fragment arguments. Scoped definitions give one instance per fragment
 * scope, which the fragment injects: adapter, layout manager and decorations. Factory definitions
 * create a new web bridge, download matcher and download handler on each request.
 */
package app.content

import app.common2.systemDpToPx
import app.homepage.widgets.WidgetAdapter
import app.webbridge.WebBridge
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.di.ApplicationCacheDefinition
import app.di.StateHolderDefinition
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

val contentAppModule = module {
    scope<ContentAppFragment> {
        viewModel {
            // The id is null when the fragment has no arguments or no "contentAppId" entry.
            ContentAppViewModel(
                get<ContentAppFragment>().arguments?.getString("contentAppId"),
                get(),
                get(),
                get(),
                get(),
                get(named("MainDispatcher"))
            )
        }
        // The qualifier keeps this 8dp/0 spacing apart from the unqualified SpacingDecoration
        // below, which the fragment injects by type.
        scoped(qualifier = named("AttachmentSpacing")) {
            SpacingDecoration(systemDpToPx(8), 0)
        }
        scoped {
            val fragment = get<ContentAppFragment>()
            // The fragment doubles as link handler and poll listener, so vote taps come back to
            // its onPollVoteChanged and onPollAnswerVoted.
            WidgetAdapter(
                imageLoader = get(),
                urlNavigator = fragment.getHomeModule(),
                navigator = fragment.getAppNavigator(),
                sharedPrefsStorage =  get(),
                markwon = get(),
                mainDispatcher = get(named("MainDispatcher")),
                translationRepository = get(),
                isCompact = true,
                intentHandler = fragment.snackbarHelper,
                linkMessageClickedHandler = fragment,
                spacingItemDecoration = get<SpacingDecoration>(named("AttachmentSpacing")),
                fragment = fragment,
                onPollVoteUpdateListener = fragment
            )
        }
        factory { WebBridge(get(named("JsonAdapterScriptMessage")), get()) }
        // The web view parts its base screen injects, as the news article screen has them.
        factory<DownloadUrlMatcher>(definition = StateHolderDefinition)
        factory<DownloadHandler>(definition = ApplicationCacheDefinition)
        // Bound as LinearLayoutManager so the fragment's inject resolves to it. requireContext
        // throws if the fragment is detached when it is first resolved.
        scoped<LinearLayoutManager> {
            SmootherScrollingLinearLayoutManager(context = get<ContentAppFragment>().requireContext())
        }
        scoped {
            // The fragment injects this 12dp decoration and adds it to the content list after the
            // spacing decoration.
            ColleaguesDecoration(systemDpToPx(12), true)
        }
        scoped {
            SpacingDecoration(systemDpToPx(8), systemDpToPx(0), false)
        }
    }
}

/** The fragment's navigator for links inside widgets. */
private fun ContentAppFragment.getHomeModule() = homeModule
