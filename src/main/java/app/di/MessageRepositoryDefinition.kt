/*
 * Builds a LogoutManager from twelve dependencies resolved from the container. The definition
 * calls a private top-level function that is also named LogoutManager. Its parameters use this
 * file's names, and because every argument is passed by name, that function is the one chosen. It
 * then calls the constructor with the constructor's own names: webSocketConnection becomes
 * serviceStarter, sessionDao becomes syncMarkerDao, refreshController becomes invalidationTracker
 * and notificationFactory becomes notifier. The two upload parts cross over: uploadManager feeds
 * fileUploader and attachmentUploadManager feeds fileTransferManager.
 */
package app.di

import android.content.Context
import android.webkit.WebStorage
import app.channel.store.SessionPrefs
import app.common.LogoutManager
import app.error.ErrorHandler
import app.persistence.dao.SessionDao
import app.push.NotificationFactory
import app.repository2.RefreshController
import app.sync.AttachmentUploadManager
import app.sync.UploadManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import di.WebSocketConnection
import org.koin.core.definition.Definition

/**
 * Each get() takes its type from the private function's parameter list. For example, database =
 * get() asks for a CoyoMemoryDatabase and webStorage = get() for a WebStorage. If any of the
 * twelve has no binding, resolution fails when this definition runs.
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

/** The logout manager, built from the parts under the names this definition gives them. */
private fun LogoutManager(
    api: CoyoApiInterface,
    webSocketConnection: WebSocketConnection,
    sessionPrefs: SessionPrefs,
    errorHandler: ErrorHandler,
    uploadManager: UploadManager,
    attachmentUploadManager: AttachmentUploadManager,
    notificationFactory: NotificationFactory,
    context: Context,
    database: CoyoMemoryDatabase,
    sessionDao: SessionDao,
    webStorage: WebStorage,
    refreshController: RefreshController
) = LogoutManager(
    apiInterface = api,
    serviceStarter = webSocketConnection,
    sharedPrefsStorage = sessionPrefs,
    errorHandler = errorHandler,
    fileTransferManager = attachmentUploadManager,
    fileUploader = uploadManager,
    webStorage = webStorage,
    syncMarkerDao = sessionDao,
    coyoMemoryDatabase = database,
    context = context,
    notifier = notificationFactory,
    invalidationTracker = refreshController
)
