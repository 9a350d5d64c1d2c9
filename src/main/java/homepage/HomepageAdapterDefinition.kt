/*
 * Registers one widget adapter in each homepage fragment's scope, built from shared singletons,
 * named qualifiers and members of the fragment itself. The private helper below takes the
 * homepage's names for each dependency and passes them on under the adapter's constructor names.
 * The spacing decoration comes from the "AttachmentSpacing" entry that SpacingDefinition registers
 * in the same scope, so both definitions must be loaded together.
 */
package homepage

import app.homepage.widgets.WidgetAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.channel.store.SessionPrefs
import app.features.UrlNavigator
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.webbridge.WebViewFragment
import com.quaranix.messenger.android.feature.AppNavigator
import io.noties.markwon.Markwon
import kotlin.coroutines.CoroutineContext
import messages.IntentHandler
import org.koin.core.module.Module
import poll.PollVoteUpdateListener
import org.koin.core.qualifier.named
import recyclerview.SpacingDecoration

val HomepageAdapterDefinition: Module.() -> Unit = {
    scope<HomepageFragment> {
        // Because this is scoped, each fragment scope gets one adapter, and every lookup within
        // that scope returns the same one.
        scoped {
            // The fragment comes from its own scope and fills three roles: web view fragment,
            // link-click text callback and poll vote listener.
            val fragment = get<HomepageFragment>()
            // The named arguments match the private helper, so this call goes through it. The bare
            // false sits in the eighth slot, isCompact.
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

/** The widget adapter, built from the homepage's parts under the names the homepage gives them. */
private fun WidgetAdapter(
    picasso: AvatarImageLoader,
    coyoNav: UrlNavigator,
    navigator: AppNavigator,
    sessionPreferences: SessionPrefs,
    markwon: Markwon,
    dispatcher: CoroutineContext,
    translationsRepository: StringProvider,
    isCompact: Boolean,
    snackbarHelper: IntentHandler,
    decorator: RecyclerView.ItemDecoration,
    mainFragment: WebViewFragment,
    webBridgeResolver: TextResultCallback,
    scriptMessageReceiver: PollVoteUpdateListener
) = WidgetAdapter(
    imageLoader = picasso,
    urlNavigator = coyoNav,
    navigator = navigator,
    sharedPrefsStorage = sessionPreferences,
    markwon = markwon,
    mainDispatcher = dispatcher,
    translationRepository = translationsRepository,
    isCompact = isCompact,
    intentHandler = snackbarHelper,
    linkMessageClickedHandler = webBridgeResolver,
    spacingItemDecoration = decorator,
    fragment = mainFragment,
    onPollVoteUpdateListener = scriptMessageReceiver
)
