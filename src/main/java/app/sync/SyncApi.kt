package app.sync

import app.model.Contact
import app.model.Message2
import app.model.MessagesSyncMarker
import app.repository.ContactsWithSyncMarker
import app.repository.MessagesWithSyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import retrofit2.Response

/*
 * The page requests in the form the syncers make them: [size] items a page, in [sort] order
 * ("updatedId,ASC" or "updatedId,DESC"), with updatedIds from [fromId] up to [toId] where given.
 */

suspend fun CoyoApiInterface.getMessages(
    id: String,
    size: Int,
    fromId: Long? = null,
    toId: Long? = null,
    sort: String
): Response<ContentResponse<MessageResponse>> =
    getMessages(channelId = id, pageSize = size, orderBy = sort, minUpdatedId = fromId, maxUpdatedId = toId)

/** The messages of [channelId] updated after [updatedIdBoundary], oldest first. */
suspend fun CoyoApiInterface.getMessages(
    channelId: String,
    updatedIdBoundary: Long,
    size: Int
): Response<ContentResponse<MessageResponse>> =
    getMessages(channelId = channelId, pageSize = size, orderBy = "updatedId,ASC", minUpdatedId = updatedIdBoundary)

/** The channels, each with its members ([expandMember]: the server always lists them). */
suspend fun CoyoApiInterface.getChannels(
    size: Int,
    fromId: Long? = null,
    toId: Long? = null,
    sort: String,
    expandMember: Boolean
): Response<ContentResponse<ChannelResponse>> =
    getChannels(pageSize = size, orderBy = sort, minUpdatedId = fromId, maxUpdatedId = toId)

/** The users, with the deleted (inactive) ones when [deleted]. */
suspend fun CoyoApiInterface.getContacts(
    page: Int?,
    size: Int,
    sort: String,
    deleted: Boolean,
    fromId: Long?,
    toId: Long?
): Response<ContentResponse<ContactResponse>> =
    getContacts(page = page, pageSize = size, orderBy = sort, includeInactiveUsers = deleted, minUpdatedId = fromId, maxUpdatedId = toId)

/** The stored messages of the sync. */
val MessagesWithSyncMarker.second: List<Message2> get() = messages

/** The stored contacts of the sync. */
val ContactsWithSyncMarker.first: List<Contact> get() = contacts

/** The marker of a channel that was never synced. */
val MessagesSyncMarker.Companion.default: MessagesSyncMarker get() = getDefault()
