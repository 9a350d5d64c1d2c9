/*
 * Stores AttachmentUpload rows but reads them as AttachmentFileUpload, as a list or a Flowable,
 * with two membership counts by id and sender.
 */
package app.persistence.dao

import app.model.AttachmentUpload
import app.model.AttachmentFileUpload

abstract class MemberDao : BaseDao<AttachmentUpload>() {

    abstract fun listMembers(id: String): List<AttachmentFileUpload>

    abstract fun observeMembers(id: String?): io.reactivex.Flowable<List<AttachmentFileUpload>>

    abstract fun countMembership(id: String): Int

    abstract fun countMembersOf(id: String, senderId: String): Int
}
