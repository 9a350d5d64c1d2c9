/*
 * Pages Like rows for a target id and type, and counts members for the same target.
 */
package app.persistence.dao

import androidx.paging.DataSource
import app.model.Like

abstract class GroupMemberDao : BaseDao<Like>() {

    abstract fun pageMembers(targetId: String, targetType: String): DataSource.Factory<Int, Like>

    abstract suspend fun countMembers(targetId: String, targetType: String): Int
}
