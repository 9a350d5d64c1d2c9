/*
 * Declares Notification storage: a paged list, a count, and writes named clear, reset, mark,
 * time-stamp and finish. Per-row marking is keyed by id and type and carries a lastSyncTime.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.Notification

/**
 * Stores Notification rows. observeSyncing exposes a single Boolean state as LiveData.
 */
abstract class SyncDao : BaseDao<Notification>() {

    abstract fun pageSync(): DataSource.Factory<Int, Notification>

    abstract fun countSynced(): Int

    abstract fun clearSync()

    abstract fun resetSync()

    abstract fun markSynced(id: String, type: String, lastSyncTime: Long)

    abstract fun updateSyncTime(id: String, value: Long)

    abstract fun finishSync()

    abstract fun observeSyncing(): LiveData<Boolean>
}
