/*
 * Declares queries over stored AppResponse rows, by app id or sender id, and wraps the observing
 * ones in flow operators. Inserts and row-id lookups come from BaseDao.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

abstract class AppDao : BaseDao<AppResponse>() {

    abstract fun observeAppFlow(appId: String): Flow<AppResponse?>

    abstract suspend fun getApp(appId: String): AppResponse?

    abstract fun observeAppsFlow(senderId: String): Flow<List<AppResponse>>

    abstract suspend fun getApps(senderId: String): List<AppResponse>

    /** The apps of the sender [senderId]. */
    suspend fun getAppsBySender(senderId: String): List<AppResponse> = getApps(senderId)

    abstract suspend fun deleteApp(appId: String)

    /** The app [appId] as it changes, once it is stored. */
    fun getAppFlow(appId: String): Flow<AppResponse> = observeAppFlow(appId).filterNotNull()


    /**
     * distinctUntilChanged compares with equals, so an unchanged re-emission of the same row
     * reaches no collector, whereas getAppFlow drops nulls but keeps repeats.
     */
    fun observeApp(appId: String): Flow<AppResponse?> = observeAppFlow(appId).distinctUntilChanged()
    fun observeAppList(senderId: String): Flow<List<AppResponse>> = observeAppsFlow(senderId).distinctUntilChanged()
}
