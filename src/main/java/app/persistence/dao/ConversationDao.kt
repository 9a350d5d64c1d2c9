/*
 * Declares suspend queries over PollAnswer rows keyed by an id and an isActive flag: one item, a
 * list, counts and totals, and updates keyed by key and source id.
 */
package app.persistence.dao

import app.model.PollAnswer

abstract class ConversationDao : BaseDao<PollAnswer>() {

    abstract suspend fun getItem(id: String, isActive: Boolean): PollAnswer

    abstract suspend fun getList(id: String): List<PollAnswer>

    abstract suspend fun getCount(id: String, isActive: Boolean): Int

    abstract suspend fun getTotal(id: String): Int

    abstract suspend fun updateItem(key: String, sourceId: String, answer: Boolean, value: String?)

    abstract suspend fun updateStatus(key: String, sourceId: String, addedText: Int)
}
