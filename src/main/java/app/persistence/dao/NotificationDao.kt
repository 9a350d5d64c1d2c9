/*
 * Stores NewColleague rows but pages Contact values for a maxAgeDays argument. Also declares
 * suspend counts, a LiveData unread count and a clear that returns an Int.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.Contact
import app.model.NewColleague

abstract class NotificationDao : BaseDao<NewColleague>() {

    abstract fun pageNotifications(maxAgeDays: Long): DataSource.Factory<Int, Contact>

    abstract suspend fun countNotifications(): Int

    abstract suspend fun countNotificationsFor(contactId: String): Int

    abstract fun observeUnreadCount(): LiveData<Int>

    abstract suspend fun clearNotifications(): Int
}
