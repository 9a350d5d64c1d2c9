/*
 * Builds the app.repository3 FileUploadRepository, which combines the API interface with the
 * UploadManager.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository3.FileUploadRepository
import app.sync.UploadManager
import org.koin.core.scope.Scope

object UserApiRepositoryProvider : Function2<Scope, ParametersHolder, FileUploadRepository> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): FileUploadRepository {
        // The UploadManager resolved here is the instance SyncerProvider's definition yields, so
        // it must be resolvable by the time this repository is created.
        return FileUploadRepository(`$this$single`.get(CoyoApiInterface::class, null, null), `$this$single`.get(UploadManager::class, null, null))
    }
}
