package app.di

import app.persistence.dao.CommentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseRecordsDefinition : (Scope, ParametersHolder) -> CommentDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommentDao {
        // The DAO is taken from whichever database instance the scope resolves. It is not built on
        // its own.
        return scope.get<CoyoMemoryDatabase>().comments()
    }
}
