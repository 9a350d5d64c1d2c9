/*
 * Adapts an AttachmentDataSource for paging: each create() call builds a new
 * AttachmentDataSource.Source from the same shared database, API and DAO, scoped to ownerId.
 */
package app.repository2

import androidx.paging.DataSource
import com.quaranix.messenger.android.io.persistence.data.Attachment

class AttachmentDataSourceFactory(
        private val dataSource: AttachmentDataSource,
        private val ownerId: String)
    : DataSource.Factory<Int, Attachment>() {
    override fun create(): DataSource<Int, Attachment> {
        val dataSource : AttachmentDataSource = dataSource
        // A fresh Source is returned on every call, so paging can invalidate and replace it.
        return AttachmentDataSource.Source(dataSource.memoryDatabase, ownerId, dataSource.apiInterface,
                dataSource.attachmentDao, dataSource)
    }
}
