package app.di

import app.common.LogoutManager
import org.koin.core.definition.Definition

/**
 * Every dependency is resolved when LogoutManager is created, so each of these twelve types must
 * have a definition or resolution throws.
 */
internal val messageRepositoryDefinition: Definition<LogoutManager> = {
    LogoutManager(
            apiInterface = get(),
            serviceStarter = get(),
            sharedPrefsStorage = get(),
            errorHandler = get(),
            fileUploader = get(),
            fileTransferManager = get(),
            notifier = get(),
            context = get(),
            coyoMemoryDatabase = get(),
            syncMarkerDao = get(),
            webStorage = get(),
            invalidationTracker = get()
    )
}
