package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Search DAO from CoyoMemoryDatabase, kept apart from the CoyoDatabase one.
 */
val CoyoMemoryDatabaseSecondDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).searchDao()
}
