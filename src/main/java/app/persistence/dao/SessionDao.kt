/*
 * Declares a MessagesSyncMarker lookup by id and a clearSessions call.
 */
package app.persistence.dao

import app.model.MessagesSyncMarker

abstract class SessionDao : BaseDao<MessagesSyncMarker>() {

    abstract fun getSession(id: String): MessagesSyncMarker?

    abstract fun clearSessions()
}
