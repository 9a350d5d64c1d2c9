package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.scope.Scope

object DatabaseProvider : Function2<Scope, un.a_2, Any?> {
    override fun invoke(`$this$single`: Scope, it: un.a_2): Any? {
        // Uses CoyoDatabase rather than CoyoMemoryDatabase and returns its mainDao.
        return `$this$single`.get<CoyoDatabase>(CoyoDatabase::class, null, null).mainDao()
    }
}
