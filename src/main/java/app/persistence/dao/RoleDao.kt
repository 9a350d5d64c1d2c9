/*
 * Reads Widget rows by id, as a suspend list or a single result.
 */
package app.persistence.dao

import app.model.Widget

abstract class RoleDao : BaseDao<Widget>() {

    abstract suspend fun getRoles(id: String): List<Widget>

    abstract suspend fun getRole(id: String): Widget?
}
