/*
 * Counts Attachment rows of a parent id and type; inserts come from BaseDao.
 */
package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

abstract class AttachmentFileDao : BaseDao<Attachment>() {

    abstract suspend fun countAttachmentFiles(parentId: String, parentType: String): Int
}
