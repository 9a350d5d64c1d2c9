package app.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.model.Notification2

/**
 * Stores Notification2 rows. observeSyncing exposes a single Boolean state as LiveData.
 */
abstract class SyncDao : BaseDao<Notification2>() {

    abstract fun pageSync(): DataSource.Factory<Int, Notification2>

    abstract fun countSynced(): Int

    abstract fun clearSync()

    abstract fun resetSync()

    abstract fun markSynced(id: String, type: String, lastSyncTime: Long)

    abstract fun updateSyncTime(id: String, value: Long)

    abstract fun finishSync()

    abstract fun observeSyncing(): LiveData<Boolean>
}
