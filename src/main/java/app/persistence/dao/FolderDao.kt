/*
 * Declares nothing beyond BaseDao's insert helpers, typed to Sender rows.
 */
package app.persistence.dao

import app.model.Sender

abstract class FolderDao : BaseDao<Sender>() {
}
