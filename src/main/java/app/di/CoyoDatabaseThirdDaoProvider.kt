package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Wear DAO from CoyoDatabase. CoyoMemoryDatabase's wear DAO has its own provider.
 */
val CoyoDatabaseThirdDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoDatabase>(CoyoDatabase::class, null, null).wearDao()
}
