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
                picasso = get(),
                coyoNav = fragment.homeModule,
                navigator = fragment.featureModule,
                sessionPreferences = get(),
                markwon = get(),
                dispatcher = get(named("MainDispatcher")),
                translationsRepository = get(),
                false,
                snackbarHelper = fragment.snackbarHelper,
                decorator = get<SpacingDecoration>(named("AttachmentSpacing")),
                mainFragment = fragment,
                webBridgeResolver = fragment,
                scriptMessageReceiver = fragment
            )
        }
    }
}
