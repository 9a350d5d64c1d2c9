/*
 * Declares Page queries by id or PageLocalType: a Flow or suspend read of one page, a paged list,
 * two counts by type, and a suspend write of the following flag with its timestamp.
 */
package app.persistence.dao

import androidx.paging.DataSource
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import kotlinx.coroutines.flow.Flow

abstract class PageDao : BaseDao<Page>() {

    abstract fun observePages(id: String): Flow<Page?>

    abstract suspend fun getPage(id: String): Page?

    abstract fun pagePagesByType(localType: PageLocalType?): DataSource.Factory<Int, Page>

    abstract fun countPages(localType: PageLocalType?): Int

    abstract fun countPagesByType(localType: PageLocalType?): Int

    abstract suspend fun updatePageState(id: String, following: Boolean, followingTimestamp: Long)
}
