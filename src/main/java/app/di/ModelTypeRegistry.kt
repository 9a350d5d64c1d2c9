package app.di

import app.crash.CrashProxy
import app.logging.CrashlyticsLogger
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
     * Screen and feature modules: each part's modules are listed here as the part comes into the
     * build.
     */
    val OTHER_ENTRIES = listOf<org.koin.core.module.Module>(
        app.channel.chatRenderersModule,
    )
}

/**
 * The start's own definitions that no other module holds.
 */
val startModule = module {
    single { ConfigManager() }
    single<CrashProxy> { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) }
}
