package app.di

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Channel DAO from CoyoMemoryDatabase, kept apart from the CoyoDatabase one.
 */
val CoyoMemoryDatabaseDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).channelDao()
}
