package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Wear DAO from CoyoMemoryDatabase, kept apart from the CoyoDatabase one.
 */
val CoyoMemoryDatabaseThirdDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).wearDao()
}
