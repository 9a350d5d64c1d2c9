/*
 * Exposes the ConversationDao from conversation() on the scope's CoyoMemoryDatabase.
 */
package app.di

import app.persistence.dao.ConversationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * ApiRepositoryProvider2 receives this instance as its pollAnswerDao argument.
 */
val CoyoMemoryDatabaseThirdDaoProvider: Scope.(ParametersHolder) -> ConversationDao = {
    get<CoyoMemoryDatabase>(CoyoMemoryDatabase::class, null, null).conversation()
}
