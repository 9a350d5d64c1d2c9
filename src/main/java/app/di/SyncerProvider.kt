/*
 * Builds the UploadManager, combining a coroutine context, an Rx scheduler, the Android context
 * and six resolved collaborators for uploading files.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.repository.FileUploadRepository
import app.repository3.MediaRequestFactory
import app.persistence.dao.ContactDao
import app.sync.MimeTypeGuesser
import app.sync.UploadManager
import app.sync.UploadStorage
import app.error.ErrorHandler
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SyncerProvider : Function2<Scope, ParametersHolder, UploadManager> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): UploadManager {
        // Two qualifiers choose the threading: "SyncerDispatcher" for coroutines and "DbScheduler"
        // for the RxJava scheduler. FileUploadRepository here is the app.repository one, resolved
        // without a qualifier. The arguments are positional and follow the constructor order.
        return UploadManager(`$this$single`.get(CoroutineContext::class, named("SyncerDispatcher"), null), `$this$single`.get(io.reactivex.Scheduler::class, named("DbScheduler"), null), `$this$single`.androidContext(), `$this$single`.get(MediaRequestFactory::class, null, null), `$this$single`.get(FileUploadRepository::class, null, null), `$this$single`.get(ErrorHandler::class, null, null), `$this$single`.get(MimeTypeGuesser::class, null, null), `$this$single`.get(UploadStorage::class, null, null), `$this$single`.get(ContactDao::class, null, null))
    }
}
