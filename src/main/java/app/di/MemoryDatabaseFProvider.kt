package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.scope.Scope

object MemoryDatabaseFProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        // Returns the session DAO from the scope's CoyoMemoryDatabase instance.
        return `$this$single`.get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).sessionDao()
    }
}
