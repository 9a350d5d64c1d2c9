/*
 * Builds a ChannelViewModel for one channel by resolving its dependencies from the Koin scope and
 * handing them to the constructor in a fixed order, together with the app cache directory path.
 * Several dependencies share a type and are told apart only by Koin qualifiers: "MainScheduler"
 * and "DbScheduler" for the two schedulers, "DbExecutor" for the executor, "DbDispatcher" for the
 * coroutine context and "ChannelId" for the id. Everything else is resolved by type alone, and the
 * parameters holder is ignored.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import android.content.Context
import io.reactivex.Scheduler
import app.channel.store.SessionPrefs
import app.common2.CurrentUserMatcher
import app.common2.IdGenerator
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.repository.ChannelSyncRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.MessageDaoWrapper
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.sync.AttachmentUploadManager
import app.sync.UploadManager
import app.time.TimeRenderer
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelViewModelFactory2 : Function2<Scope, ParametersHolder, ChannelViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChannelViewModel {
        val channelId: String =
            scope.get(clazz = String::class, qualifier = named("ChannelId"), parameters = null)
        // The cache path is read from the Android context each time a view model is built, and
        // only its absolute path string is passed on, not the File.
        val applicationContext: Context = scope.androidContext()
        val cacheDirPath = applicationContext.cacheDir.absolutePath
        val messagePersistence: SessionPrefs =
            scope.get(clazz = SessionPrefs::class, qualifier = null, parameters = null)
        // Both schedulers have the type Scheduler, so only the qualifier names decide which
        // instance lands in which constructor slot.
        val scheduler: Scheduler =
            scope.get(clazz = Scheduler::class, qualifier = named("MainScheduler"), parameters = null)
        val dbScheduler: Scheduler =
            scope.get(clazz = Scheduler::class, qualifier = named("DbScheduler"), parameters = null)
        val dbExecutor: Executor =
            scope.get(clazz = Executor::class, qualifier = named("DbExecutor"), parameters = null)
        val errorHandler: ErrorHandler =
            scope.get(clazz = ErrorHandler::class, qualifier = null, parameters = null)
        val idGen: IdGenerator =
            scope.get(clazz = IdGenerator::class, qualifier = null, parameters = null)
        val uploadManager: UploadManager =
            scope.get(clazz = UploadManager::class, qualifier = null, parameters = null)
        val fileUploadManager: AttachmentUploadManager =
            scope.get(clazz = AttachmentUploadManager::class, qualifier = null, parameters = null)
        val fileUploadService: FileUploadRepository =
            scope.get(clazz = FileUploadRepository::class, qualifier = null, parameters = null)
        val timeRenderer: TimeRenderer =
            scope.get(clazz = TimeRenderer::class, qualifier = null, parameters = null)
        val currentUserMatcher: CurrentUserMatcher =
            scope.get(clazz = CurrentUserMatcher::class, qualifier = null, parameters = null)
        val messageDaoWrapper: MessageDaoWrapper =
            scope.get(clazz = MessageDaoWrapper::class, qualifier = null, parameters = null)
        val channelSyncRepository: ChannelSyncRepository =
            scope.get(clazz = ChannelSyncRepository::class, qualifier = null, parameters = null)
        val contactRepository: ContactRepository =
            scope.get(clazz = ContactRepository::class, qualifier = null, parameters = null)
        // The database coroutine context is resolved as a plain CoroutineContext under the
        // "DbDispatcher" name, separate from the database executor and scheduler above.
        val dbDispatcher: CoroutineContext =
            scope.get(clazz = CoroutineContext::class, qualifier = named("DbDispatcher"), parameters = null)
        val featureFlags: FeatureFlags =
            scope.get(clazz = FeatureFlags::class, qualifier = null, parameters = null)
        val channelRepository: ChannelRepository =
            scope.get(clazz = ChannelRepository::class, qualifier = null, parameters = null)
        val stringProvider: StringProvider =
            scope.get(clazz = StringProvider::class, qualifier = null, parameters = null)
        // The arguments are positional. Swapping two of the same type, such as channelId with
        // cacheDirPath or scheduler with dbScheduler, would still compile but feed the view model
        // the wrong value, so keep this list in the constructor's order.
        return ChannelViewModel(
            channelId,
            cacheDirPath,
            messagePersistence,
            scheduler,
            dbScheduler,
            dbExecutor,
            errorHandler,
            idGen,
            uploadManager,
            fileUploadManager,
            fileUploadService,
            timeRenderer,
            currentUserMatcher,
            messageDaoWrapper,
            channelSyncRepository,
            contactRepository,
            dbDispatcher,
            featureFlags,
            channelRepository,
            stringProvider
        )
    }
}
