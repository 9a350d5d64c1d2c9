package app.di

import app.channel.chatRenderersModule
import app.crash.CrashProxy
import app.logging.CrashlyticsLogger
import app.timeline.details.WebChromeClientDefinition
import app.timeline.details.WebViewClientDefinition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigManager
import org.koin.dsl.module

/**
 * Holds the Koin module lists in two groups: infrastructure in ENTRIES, screens and features in
 * OTHER_ENTRIES.
 */
internal object ModelTypeRegistry {

    /**
     * Threading, database, network (client, adapter, api) and data modules. Definitions are
     * lambdas run on first get(), so a get() inside one module may name a type declared in another
     * list. If two modules declare the same type and qualifier, the winner depends on load order
     * and Koin's override setting, so reordering can change what get() returns.
     */
    val ENTRIES = listOf(
        threadingModule,
        startModule
    )

    /**
     * Several entries share a simple name but are different symbols, and all are needed. Examples
     * are CommentsModule.commentsModule beside the top-level commentsModule, and
     * EvtaRiaModule beside EvtaRiaModule2 and evtaRiaModule. The
     * createpost TimelineModule is imported as CreatePostTimelineModule so it doesn't clash with
     * app.timeline.TimelineModule. A module left out of this list makes its definitions
     * unresolvable.
     */
    val OTHER_ENTRIES = listOf(
        chatRenderersModule,
        WebChromeClientDefinition,
        WebViewClientDefinition
    )
}

/**
 * The start's own definitions that no other module holds.
 */
val startModule = module {
    single { ConfigManager() }
    single<CrashProxy> { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) }
}
