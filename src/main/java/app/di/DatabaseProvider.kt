/*
 * Exposes the FileUploadRepository obtained from CoyoDatabase.
 */
package app.di

import app.repository.FileUploadRepository
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

/**
 * This is app.repository.FileUploadRepository, a different type from the app.repository3 one built
 * in UserApiRepositoryProvider.
 */
object DatabaseProvider : Function2<Scope, ParametersHolder, FileUploadRepository> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): FileUploadRepository {
        // The repository comes from the database's fileUpload() accessor, not from a constructor.
        return `$this$single`.get<CoyoDatabase>(CoyoDatabase::class, null, null).fileUpload()
    }
}
