/*
 * Turns channel actions into calls on the REST client and keeps local storage in step with the
 * results. Most calls return an Rx Single or Completable. The raw response goes through a shared
 * mapping function that yields the channel, and then either a ChannelResultHandler (built with
 * this repository and a per-call number) or a SocketAction runs on success. postMessage instead
 * suspends: it sends the message with its uploaded files, stores what the server returns and asks
 * the preview manager about each saved attachment. The signed-in user's id is read from the
 * session store at each use.
 */
package app.repository3

import app.channel.ResponseMapper
import app.channel.MessageWithUploads
import app.channel.MultiFunction.Companion.UNWRAP_RESPONSE_FIRST
import app.channel.MultiFunction.Companion.UNWRAP_RESPONSE_SECOND
import app.error.ErrorHandler
import app.model.Contact
import app.model.Message2
import app.repository.ChannelSyncRepository
import app.repository.MessageDaoWrapper
import app.repository2.BaseRepository
import app.channel.store.SessionPrefs
import app.sync.PreviewManager
import app.sync.ResultMapper
import app.sync.SocketAction
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.UpdateChannelRequest
import com.quaranix.messenger.android.io.model.send.UpdateUserRoleRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.repository3.ResponseMapper.RAW_RESPONSE_RESULT
import app.repository3.ResponseMapper.RESPONSE_RESULT
import app.repository.getAttachmentsForMessage
import io.reactivex.functions.Function
import retrofit2.Response
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.functions.Functions

/**
 * errorHandler is only handed to BaseRepository; the other dependencies are kept as properties so
 * helper classes in this package can reach them.
 */
class ChannelRepository(private val sharedPrefsStorage : SessionPrefs, val coyoApiInterface: CoyoApiInterface, val messageDaoWrapper: MessageDaoWrapper, val channelDaoWrapper : ChannelSyncRepository, val previewManager : PreviewManager, errorHandler : ErrorHandler) : BaseRepository(errorHandler) {

    /** The signed-in user's id, under which their own messages are deleted. */
    val senderId: String get() = sharedPrefsStorage.getUserId()
    /** The channel store; callers reach it under this name. */
    @JvmField val channelDao: ChannelSyncRepository = channelDaoWrapper
    /** The REST client and the session store, as the Java mapping functions read them. */
    @JvmField val apiInterface: CoyoApiInterface = coyoApiInterface
    @JvmField val sharedPrefs: SessionPrefs = sharedPrefsStorage

    fun createSingleChannel(contact : Contact): Single<ChannelResponse> {
        // The request carries the signed-in user's id, type SINGLE and a one-element id list
        // holding the contact; the unwrapped response is cast to Single<ChannelResponse> and
        // ChannelResultHandler runs with 0 on success.
        return coyoApiInterface.createChannel(CreateChannelRequest(sharedPrefsStorage.getUserId(),null, ChannelType.SINGLE,listOf(contact.id))).flatMap { UNWRAP_RESPONSE_FIRST.apply(it) as Single<ChannelResponse> }.doOnSuccess(ChannelResultHandler(this,0))
    }

    fun removeUser(channelId: String, userId: String): Completable {
        val response = coyoApiInterface.removeUser(channelId, userId)
        // ResultMapper.responseMapper decides from the raw response whether the Completable
        // completes; SocketAction for this channel runs only on completion.
        val completable: Completable = response.flatMapCompletable(ResultMapper.responseMapper as Function<Response<ChannelResponse>, Completable>)
        val emptyConsumer = Functions.emptyConsumer<Any>()
        val emptyAction = Functions.EMPTY_ACTION
        // only the completion callback is set, all other lifecycle callbacks stay empty
        return completable.doOnComplete(SocketAction(this, channelId))
    }
    /**
     * Copies each contact's id in list order; duplicates are kept, and an empty list gives an
     * empty list.
     */
    fun contactIds(list: List<Contact>): List<String> {
        val mappedList = mutableListOf<String>()
        for (item in list) {
            mappedList.add(item.id)
        }
        return mappedList
    }

    fun toggleMute(channelId: String, userId: String): Single<ChannelResponse> {
        // Same shape as createSingleChannel, but unwrapped with UNWRAP_RESPONSE_SECOND and handled
        // with 5 on success.
        return coyoApiInterface.muteOrUnmuteChannel(channelId,userId).flatMap { UNWRAP_RESPONSE_SECOND.apply(it) as Single<ChannelResponse> }.doOnSuccess(ChannelResultHandler(this,5))
    }

    suspend fun postMessage(messageWithUploads: MessageWithUploads) : Message2 {
        val messageUid= messageWithUploads.message
        val destination = messageUid.channelId
        // A null message text is sent as an empty string.
        val messageData = SendMessageRequest.MessageData(messageUid.message ?: "")
        // Only uploads with a server uid, content type and filename all set are sent, so the ?:
        // fallbacks never apply; e.g. three uploads, one lacking a filename, give two attachments.
        val uploads = messageWithUploads.uploads.filter { it.fileUpload.serverUid != null && it.fileUpload.contentType != null && it.fileUpload.filename != null }.map { run {SendMessageRequest.Attachment(it.fileUpload.serverUid ?: "",it.fileUpload.filename ?: "",it.fileUpload.contentType ?: "")}}
        val request = SendMessageRequest(messageUid.id,messageData,uploads)
        val result = coyoApiInterface.postSingleMessage(destination,request)
        val body = result.body()

        // A non-2xx status or an empty body ends in UnsuccessfulRequestException, and nothing is
        // saved then.
        if(result.isSuccessful && body != null){
            val message = body.toMessage()
            val attachment : List<Attachment> =  body.attachmentResponse?.map { it.toAttachment(body.channelId)} ?: emptyList()
            // Saves the single returned message with its attachments, using Contact.EMPTY when the
            // response has no contact, and keeps the first saved entry.
            val savedMessage = messageDaoWrapper.saveMessagesWithAttachments(mapOf<Message2,List<Attachment>>(Pair(message,attachment)), listOf<Contact>(body.contactResponse?.toContact() ?: Contact.EMPTY))[0]
            // Checked on the original uploads, not the filtered ones, so previews are requested
            // whenever any upload existed; the lookup uses the client-side message id.
            if(!messageWithUploads.uploads.isNullOrEmpty()) {
                val savedAttachments = messageDaoWrapper.attachmentDao.getAttachmentsForMessage(messageUid.id)
                for(attachment in savedAttachments){
                    previewManager.getPreviewStatus(messageUid.channelId, attachment.serverId)
                }
            }
            return savedMessage
        } else throw UnsuccessfulRequestException
    }

    fun updateUserRole(channelId: String, contact: Contact, userRole: UserRole): Single<ChannelResponse> {
        // RAW_RESPONSE_RESULT unwraps this call's response; ChannelResultHandler runs with 4 on
        // success.
        return coyoApiInterface.updateUserRole(channelId, contact.id, UpdateUserRoleRequest(userRole)).flatMap { RAW_RESPONSE_RESULT.apply(it) as Single<ChannelResponse> }.doOnSuccess(ChannelResultHandler(this,4))
    }

    /** Gives [contact] the [role] (admin or member) in the channel [channelId], as the member sheet does. */
    fun promoteMember(channelId: String, contact: Contact, role: UserRole): Single<ChannelResponse> =
        updateUserRole(channelId, contact, role)

    fun updateChannel(channelId: String, channelName: String, contacts: List<Contact>): Single<ChannelResponse> {
        val allContacts = contacts.toMutableList()
        // The signed-in user is appended as a placeholder contact so the sent member list always
        // includes them; e.g. contacts [a, b] send ids [a, b, me], and if the user is already
        // listed, their id appears twice.
        val clientContact = Contact(sharedPrefsStorage.getUserId(), 0L, displayName = "", displayNameInitials = "", slug = "")
        allContacts.add(clientContact)
        val contactIds = contactIds(allContacts)
        // RESPONSE_RESULT unwraps the response, and ChannelResultHandler runs with 1 on success.
        return coyoApiInterface.updateChannel(channelId, UpdateChannelRequest(channelName, contactIds)).flatMap { RESPONSE_RESULT.apply(it) as Single<ChannelResponse> }.doOnSuccess(ChannelResultHandler(this,1))
    }


}
