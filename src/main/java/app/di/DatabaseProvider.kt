package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

object DatabaseProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        // Uses CoyoDatabase rather than CoyoMemoryDatabase and returns its mainDao.
        return `$this$single`.get<CoyoDatabase>(CoyoDatabase::class, null, null).mainDao()
    }
}
