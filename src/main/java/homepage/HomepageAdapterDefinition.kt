package homepage

import app.homepage.widgets.WidgetAdapter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import recyclerview.SpacingDecoration

val HomepageAdapterDefinition: Module.() -> Unit = {
    scope<HomepageFragment> {
        // One adapter per fragment scope; the fragment also serves as mainFragment,
        // webBridgeResolver and scriptMessageReceiver.
        scoped {
            val fragment = get<HomepageFragment>()
            // The unnamed false must stay in this position, between translationsRepository and
            // snackbarHelper.
            WidgetAdapter(
                imageLoader = get(),
                urlNavigator = fragment.homeModule,
                navigator = fragment.featureModule,
                sharedPrefsStorage = get(),
                markwon = get(),
                mainDispatcher = get(named("MainDispatcher")),
                translationRepository = get(),
                false,
                intentHandler = fragment.snackbarHelper,
                linkMessageClickedHandler = fragment,
                spacingItemDecoration = get<SpacingDecoration>(named("AttachmentSpacing")),
                fragment = fragment,
                onPollVoteUpdateListener = fragment
            )
        }
    }
}
