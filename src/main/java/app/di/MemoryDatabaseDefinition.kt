/*
 * Koin definition that hands out the group-member DAO of the in-memory CoyoMemoryDatabase, letting
 * consumers depend on GroupMemberDao rather than on the whole database.
 */
package app.di

import app.persistence.dao.GroupMemberDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MemoryDatabaseDefinition() : Lambda<GroupMemberDao>(2), Function2<Scope, ParametersHolder, GroupMemberDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GroupMemberDao = p1.get<CoyoMemoryDatabase>().groupMembers()
}
