/*
 * Builds a ChannelViewModel for Koin from the scope. Named qualifiers pick out the channel id and
 * the main scheduler, database scheduler, database executor and database dispatcher, while every
 * other dependency resolves by its type alone.
 */
package app.channel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ComposeViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The voice recording path is the app's cache directory taken from the Android context, so
        // the Koin application must have been started with an Android context for this to resolve.
        return ChannelViewModel(
            channelId = scope.get(named("ChannelId")),
            voiceRecordingFilePath = scope.androidContext().cacheDir.absolutePath,
            sharedPrefsStorage = scope.get(),
            mainThreadScheduler = scope.get(named("MainScheduler")),
            dbScheduler = scope.get(named("DbScheduler")),
            dbExecutor = scope.get(named("DbExecutor")),
            errorHandler = scope.get(),
            uniqizer = scope.get(),
            fileUploader = scope.get(),
            fileTransferManager = scope.get(),
            attachmentDaoWrapper = scope.get(),
            timeRenderer = scope.get(),
            contactUtils = scope.get(),
            messageDaoWrapper = scope.get(),
            channelDaoWrapper = scope.get(),
            contactRepository = scope.get(),
            dbDispatcher = scope.get(named("DbDispatcher")),
            featureManager = scope.get(),
            channelsRepository = scope.get(),
            translationsRepository = scope.get()
        )
    }
}
