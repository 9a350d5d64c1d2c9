package app.di

import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Search DAO from CoyoDatabase. CoyoMemoryDatabase's search DAO has its own provider.
 */
val CoyoDatabaseSecondDaoProvider: xn.b_2.(un.a_2) -> Any? = {
    c<CoyoDatabase>(CoyoDatabase::class, null, null).searchDao()
}
