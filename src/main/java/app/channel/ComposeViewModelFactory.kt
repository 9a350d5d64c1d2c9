package app.channel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ComposeViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Named qualifiers must match the scope's definitions. The background scheduler resolves
        // under "DbScheduler", and the store executor under "DbExecutor". The cache directory
        // comes from the Android context as an absolute path string.
        return ChannelViewModel(
            channelId = scope.get(named("ChannelId")),
            cacheDir = scope.androidContext().cacheDir.absolutePath,
            chatOpenTracker = scope.get(),
            mainScheduler = scope.get(named("MainScheduler")),
            backgroundScheduler = scope.get(named("DbScheduler")),
            storeExecutor = scope.get(named("DbExecutor")),
            syncErrorHandler = scope.get(),
            idGenerator = scope.get(),
            fileUploader = scope.get(),
            fileDownloader = scope.get(),
            fileUploadRepository = scope.get(),
            timeRenderer = scope.get(),
            currentUserMatcher = scope.get(),
            messageDaoWrapper = scope.get(),
            channelSyncRepository = scope.get(),
            contactRepository = scope.get(),
            dbDispatcher = scope.get(named("DbDispatcher")),
            featureFlags = scope.get(),
            channelRepository = scope.get(),
            stringProvider = scope.get()
        )
    }
}
