package app.di

import app.common.LogoutManager
import org.koin.core.definition.Definition

/**
 * Every dependency is resolved when LogoutManager is created, so each of these twelve types must
 * have a definition or resolution throws.
 */
internal val messageRepositoryDefinition: Definition<LogoutManager> = {
    LogoutManager(
            api = get(),
            webSocketConnection = get(),
            sessionPrefs = get(),
            errorHandler = get(),
            uploadManager = get(),
            attachmentUploadManager = get(),
            notificationFactory = get(),
            context = get(),
            database = get(),
            sessionDao = get(),
            webStorage = get(),
            refreshController = get()
    )
}
