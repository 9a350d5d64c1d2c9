package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository3.UploadApiRepository
import app.sync.UploadManager
import org.koin.core.scope.Scope

object UserApiRepositoryProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        // Resolving this also resolves UploadManager and every definition it depends on.
        return UploadApiRepository(`$this$single`.get(CoyoApiInterface::class, null, null), `$this$single`.get(UploadManager::class, null, null))
    }
}
