package app.di

import app.persistence.dao.RoleDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * RoleDao comes from the in-memory database, never from CoyoDatabase.
 */
object MemoryDatabaseProvider : Function2<xn.b_2, un.a_2, RoleDao> {
    override fun invoke(p1: xn.b_2, p2: un.a_2): RoleDao {
        return p1.c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).roleDao()
    }
}
