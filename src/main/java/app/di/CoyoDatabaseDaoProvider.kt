package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Channel DAO from CoyoDatabase. CoyoMemoryDatabase's channel DAO has its own provider.
 */
val CoyoDatabaseDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoDatabase>(CoyoDatabase::class, null, null).channelDao()
}
