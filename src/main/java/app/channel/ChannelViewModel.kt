/*
 * Holds the state and actions behind one channel screen. Messages come as a paged list built from
 * a raw SQL join of messages, contacts and attachments, mapped page by page into ChannelItems. The
 * channel, unread count and status are Rx streams turned into LiveData; each is debounced and
 * delivered on the main scheduler. File uploads, pinning and retries run as coroutines on
 * dbDispatcher under a SupervisorJob. onCleared cancels that job and replaces it. Several getters
 * expose the same members under the names the screen uses. attachmentIntents must be set before
 * attachmentRepository is first read.
 */
package app.channel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.livedata.LiveDataReactiveStreams
import app.livedata.Transformations
import androidx.lifecycle.ViewModel
import androidx.sqlite.db.SimpleSQLiteQuery
import app.chat.model.MessageSeparatorType
import app.channel.model.ChannelWithContactsModel
import app.content.DispatchingObserver
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.model.AttachmentFileUpload
import app.model.AttachmentUpload
import app.model.Channel2
import app.model.FileUpload
import app.model.MessageContactAttachment
import androidx.paging.LivePagedListBuilder
import app.paging.NotificationsPage
import androidx.paging.PagedList
import app.repository.ChannelSyncRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.MessageDaoWrapper
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.sync.AttachmentUploadManager
import app.sync.ResultMapper
import app.sync.UploadManager
import app.sync.observeOnce
import app.sync.observeUntilValue
import app.time.TimeRenderer
import app.channel.store.ChannelItem
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import com.quaranix.reisser.engage.android.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import app.common2.CurrentUserMatcher
import app.common2.IdGenerator
import app.common2.TrackedLiveData
import ui.getFileName
import util.DateUtils

class ChannelViewModel
constructor(
        @JvmField
        val channelId: String,
        val voiceRecordingFilePath: String,
        @JvmField
        val sharedPrefsStorage: SessionPrefs,
        private val mainThreadScheduler: Scheduler,
        private val dbScheduler: Scheduler,
        private val dbExecutor: Executor,
        val errorHandler: ErrorHandler,
        private val uniqizer: IdGenerator,
        val fileUploader: UploadManager,
        private val fileTransferManager: AttachmentUploadManager,
        val attachmentDaoWrapper: FileUploadRepository,
        private val timeRenderer: TimeRenderer,
        val contactUtils: CurrentUserMatcher,
        @JvmField
        val messageDaoWrapper: MessageDaoWrapper,
        val channelDaoWrapper: ChannelSyncRepository,
        val contactRepository: ContactRepository,
        private val dbDispatcher: CoroutineContext,
        val featureManager : FeatureFlags,
        val channelsRepository: ChannelRepository,
        private val translationsRepository: StringProvider
) : ViewModel(), CoroutineScope {

    // This is a getter, so it always combines dbDispatcher with the current coroutineJob,
    // including the fresh job that onCleared puts in.
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + coroutineJob

    // Starts false; onCleared reads it to decide whether a voice file from an unfinished recording
    // is deleted.
    val isRecording: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    val canSend : MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        this.value = true
    }

    val voiceMessageFileName: MutableLiveData<String> = MutableLiveData()

    // Joins the recordings folder and the file name, e.g. "/rec" and "a.m4a" give "/rec/a.m4a".
    var voiceMessageFilePath: LiveData<String> = Transformations.map(voiceMessageFileName) {
        voiceRecordingFilePath + File.separator + it
    }

    // A SupervisorJob keeps a failing launched child from cancelling its sibling coroutines.
    private var coroutineJob: CompletableJob = SupervisorJob()

    // Teardown order: drop an unfinished recording, cancel running coroutines, stop paging, then
    // clear Rx subscriptions.
    override fun onCleared() {
        if (isRecording.value == true) {
            deleteVoiceFile()
        }
        coroutineJob.cancel()
        // Any launch after this gets a live parent; under the cancelled job it would be cancelled
        // at once.
        coroutineJob = SupervisorJob()
        messages.value?.dataSource?.invalidate()
        disposables.clear()
    }

    // The UNION ALL adds one row with a NULL attachment for each message that has non-empty text.
    // For example, a message with text and two attachments yields three rows: one text row and one
    // row per attachment. A message with neither text nor attachments still gets one row through
    // the LEFT JOINs. Unsent rows (no serverId) sort first, then newest messages, then newest
    // attachments within a message.
    val messages: LiveData<NotificationsPage<ChannelItem>> by lazy {
        // The channel id is passed as a bound argument, not spliced into the SQL text
        val query = messageDaoWrapper.messageDao
                .pageTags(SimpleSQLiteQuery(
                        """SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover,attachment.id AS attachment_id, attachment.serverId AS attachment_serverId, attachment.channelId AS attachment_channelId, attachment.name AS attachment_name, attachment.originalMimeType AS attachment_originalMimeType, attachment.contentType AS attachment_contentType, attachment.length AS attachment_length, attachment.created AS attachment_created, attachment.modified AS attachment_modified, attachment.downloadUrl AS attachment_downloadUrl, attachment.localUri AS attachment_localUri, attachment.fileId AS attachment_fileId, attachment.storage AS attachment_storage, attachment.storageAvailable AS attachment_storageAvailable, attachment.webViewLink AS attachment_webViewLink, attachment.width AS attachment_width, attachment.height AS attachment_height, attachment.displayName AS attachment_displayName  FROM message LEFT JOIN contact ON message.contact = contact.id
LEFT JOIN (
  SELECT message_attachment.* FROM message_attachment
  UNION ALL
  SELECT message.id, NULL FROM message WHERE (message.message IS NOT NULL AND message.message != '')
) extended_message_attachment ON (extended_message_attachment.messageId = message.id)
LEFT JOIN attachment ON (attachment.id = extended_message_attachment.attachmentId)
WHERE message.channelId = ? ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC, attachment.created DESC """, arrayOf<Any>(channelId)))

        // The unchecked cast lets MessageListMapper serve as the page-mapping function from joined
        // rows to ChannelItems.
        @Suppress("UNCHECKED_CAST")
        val source = query.mapByPage(MessageListMapper(1, this) as androidx.arch.core.util.Function<List<MessageContactAttachment>, List<ChannelItem>>)

        // Pages hold 50 rows, with 50 in the first load. The next page is fetched 25 rows before
        // the end, and at most 150 rows stay in memory, which meets the paging rule maxSize ≥
        // pageSize + 2 × prefetch (50 + 50 = 100). Loads run on dbExecutor.
        return@lazy LivePagedListBuilder(source, PagedList.Config.Builder().setPageSize(50).setPrefetchDistance(25).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(50).setMaxSize(150).build())
                .setFetchExecutor(dbExecutor)
                .build()
    }

    // Receives the action a caller passed in, posted once a fetched attachment has finished
    // downloading.
    val eventChannel: TrackedLiveData<AttachmentAction> = TrackedLiveData()
    val unseenCount = MutableLiveData<Int>()
    /** Raised by MarkTrueCallable when a channel request starts, lowered by FlagOrErrorConsumer. */
    @JvmField
    val loading = MutableLiveData<Boolean>()

    // One generated id names both the attachment upload and its file upload (no attachment row
    // exists until the message is sent). The id is made on the calling thread, and the row is written on dbDispatcher.
    fun addFile(uri: Uri, sendOriginalFile: Boolean) {
        val id = uniqizer.generateId()
        launch {
            attachmentDaoWrapper.startUpload(AttachmentFileUpload(
                    AttachmentUpload(
                            id = id,
                            channelId = channelId
                    ),
                    FileUpload(serverUid = id,
                            id = id,
                            localUri = uri.toString(),
                            filename = uri.getFileName(),
                            created = System.currentTimeMillis(),
                            sendOriginalFile = sendOriginalFile
                    )
            ))
        }
    }

    fun isVoiceEnabled(): Boolean {
        return featureManager.isBackendVersionAtLeast20()
    }

    fun isFileSharingEnabled(): Boolean {
        return featureManager.isAllowedHost()
    }

    // Attachment.NONE does nothing. When no fetch is needed, the current transfer state is
    // observed once for lifecycleOwner and handed, with action, to DispatchingObserver; the cast
    // to LiveData<Any?> is unchecked.
    fun downloadAttachment(attachment: Attachment, lifecycleOwner: LifecycleOwner, action: AttachmentAction) {
        if (attachment != Attachment.NONE) {
            // A received file not on the device yet is fetched first; the action follows once it is there.
            if (attachment.isLocal() && attachment.localUri.isNullOrBlank() && !File(fileTransferManager.buildCachePath(attachment)).exists()) return fetchAttachment(attachment, action)
            (fileTransferManager.observeUploadState(attachment) as LiveData<Any?>).observeOnce(lifecycleOwner,
                    DispatchingObserver(this, action)
            )
        }
    }

    /** Fetches [attachment]'s file to the device (as voice messages are) and passes [action] on once it is there. */
    private fun fetchAttachment(attachment: Attachment, action: AttachmentAction) {
        // The action is posted only on Succeeded, so intermediate or failed states post nothing.
        // postValue lets the callback run off the main thread.
        fileTransferManager.download(attachment).observeUntilValue(AttachmentUploadManager.UploadState2.Succeeded) {
            if (it == AttachmentUploadManager.UploadState2.Succeeded) eventChannel.postValue(action)
        }
    }

    // The file is deleted only when a path is known and the file exists. The recording flag is
    // cleared in every case, through postValue so any thread can call this.
    fun deleteVoiceFile() {
        if (voiceMessageFilePath.value != null) {
            val file = File(voiceMessageFilePath.value)
            if (file.exists()) file.delete()
        }
        isRecording.postValue(false)
    }


    // Rows are mapped, repeats dropped and bursts within 150 ms collapsed to the last one. The
    // result is delivered on the main scheduler, and LATEST keeps only the newest value when the
    // consumer lags.
    fun observeChannel(channelId: String): LiveData<ChannelWithContactsModel> {
        return LiveDataReactiveStreams.fromPublisher(channelDaoWrapper
                .channelDao
                .listTaskLinks(channelId).toObservable()
                .map(ResultMapper.channelMapper)
                .distinctUntilChanged()
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(mainThreadScheduler)
                .toFlowable(BackpressureStrategy.LATEST)) as LiveData<ChannelWithContactsModel>
    }

    fun observeUnreadCount(channelId: String): LiveData<Int> {
        // The user id is read once per call, so the stream keeps counting for that user.
        val currentUserId = sharedPrefsStorage.getUserId()
        return LiveDataReactiveStreams.fromPublisher(channelDaoWrapper.unreadCountDao.pageProfiles(channelId, currentUserId).toObservable()
                .map(ResponseMapper.countMapper)
                .distinctUntilChanged()
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(mainThreadScheduler)
                .toFlowable(BackpressureStrategy.LATEST)) as LiveData<Int>
    }

    // Built when the model is created, using the user id at that moment. Unlike the other streams,
    // raw rows are compared and debounced before ChannelStatusMapper turns each into a status
    // text.
    val channelStatus : LiveData<String> = LiveDataReactiveStreams.fromPublisher(
            channelDaoWrapper.unreadCountDao.observeChannelContact(channelId, sharedPrefsStorage.getUserId())
                    .distinctUntilChanged()
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .flatMap(ChannelStatusMapper(this))
                    .observeOn(mainThreadScheduler)
                    .toFlowable(BackpressureStrategy.LATEST))


    // Starts from the full author-and-status header. A lighter separator is possible only when the
    // previous item is non-empty, from the same contact, of the same notification type, and this
    // message is neither sending nor undelivered. Equal sync states far apart in time keep the
    // full header. Otherwise rendered times decide: "10:01" vs "10:02" gives Status, "10:01" vs
    // "10:01" gives None. When the two states differ, the closeness check is skipped.
    fun resolveMessageGrouping(messageAttachment: MessageContactAttachment, otherMessageAttachment: MessageContactAttachment):
            MessageSeparatorType {
        var separatorType = MessageSeparatorType.AuthorAndStatus
        if (otherMessageAttachment != MessageContactAttachment.EMPTY
                && otherMessageAttachment.contact == messageAttachment.contact
                && otherMessageAttachment.message.notificationType == messageAttachment.message.notificationType) {
            val syncingState = messageAttachment.message.syncingState
            if (syncingState != SyncingState.NOT_DELIVERED && syncingState != SyncingState.SENDING) {
                val message = messageAttachment.message
                val otherMessage = otherMessageAttachment.message
                // Same state but far apart in time keeps the full author and status header
                val sameStateApart = message.syncingState == otherMessage.syncingState
                        && !DateUtils.areClose(DateTime(message.created), DateTime(otherMessage.created))
                if (!sameStateApart) {
                    separatorType = if (timeRenderer.render(DateTime(otherMessageAttachment.message.created)) != timeRenderer.render(DateTime(messageAttachment.message.created))) {
                        MessageSeparatorType.Status
                    } else {
                        MessageSeparatorType.None
                    }
                }
            }
        }
        return separatorType
    }

    fun loadChannelContact(channelId: String): Single<Channel2> {
        val currentUserId = sharedPrefsStorage.getUserId()
        // A blank user id yields Channel2.EMPTY without touching the database. Otherwise
        // Single.using ties the supplied resource to the load. With eager set to true, the
        // disposer runs before the result reaches the subscriber.
        return if (!currentUserId.isBlank()) {
            Single.using(ChannelContactSupplier(this), ChannelContactLoader(this, channelId, currentUserId), ChannelContactDisposer(this), true)
        } else {
            Single.just(Channel2.EMPTY)
        }
    }

    // onCleared calls clear rather than dispose, so the container still accepts new disposables
    // afterwards.
    private val disposables = CompositeDisposable()

    val snackbarEvents = TrackedLiveData<Boolean>()

    // The chat screen reads these members under the following names.
    val recordingState: MutableLiveData<Boolean> get() = isRecording
    val idGenerator: IdGenerator get() = uniqizer
    val ioScheduler: Scheduler get() = dbScheduler
    val mainScheduler: Scheduler get() = mainThreadScheduler
    val channelRepository: ChannelSyncRepository get() = channelDaoWrapper

    /** Set once the user grants the microphone permission asked for by the record button. */
    val recordAudioPermissionGranted = MutableLiveData<Boolean>()

    // Documents take the same upload path as any other file.
    fun addDocument(uri: Uri, sendOriginalFile: Boolean) = addFile(uri, sendOriginalFile)

    /** A cancelled recording leaves no file behind. */
    fun discardRecording() = deleteVoiceFile()

    suspend fun sendVoiceMessage(messageId: String, uri: Uri, fileName: String, isLocal: Boolean) =
            sendRecording(messageId, uri, fileName, isLocal)

    // Muting needs backend version 20, pinning an allowed host, as in the chat list.
    fun canMute(): Boolean = featureManager.isBackendVersionAtLeast20()
    fun canPin(): Boolean = featureManager.isAllowedHost()

    /** Mutes or unmutes this chat for the current user; the result arrives on the main thread. */
    fun toggleMute(channelId: String) =
            channelsRepository.toggleMute(channelId, sharedPrefsStorage.getUserId()).observeOn(mainThreadScheduler)

    // Runs without waiting on dbDispatcher; it is cancelled if onCleared runs first.
    fun pinChannel() {
        launch { pinChannelSuspendLambda() }
    }

    @JvmField
    val archivedMessage = translationsRepository.getLiveString(R.string.messaging_channel_archived)
    /** Fetches the given channel members' contacts from the server and stores them. */
    suspend fun loadContactsAsync(ids: List<String>) {
        // Ids are fetched one at a time in list order; an exception thrown by one fetch ends the
        // loop for the rest.
        ids.forEach { contactRepository.fetchBySlugOrId(it) }
    }

    // The same archived text as archivedMessage, read once instead of observed.
    internal fun archivedText(): String = translationsRepository.getString(R.string.messaging_channel_archived)
    // Uses the same string resource as contactUnavailable.
    val noPermissionTitle = translationsRepository.getLiveString(R.string.shared_no_permission_title)

    /** The screen's dialogs (confirmations and messages). */
    val dialogs = ChannelDialogs(translationsRepository)

    /** Set by the screen: opens and shares downloaded files. */
    var attachmentIntents: app.callbacks.AttachmentIntents? = null

    // attachmentIntents is read only on first access: if it is null then, the !! throws, and a
    // later change to it never reaches the instance already built.
    val attachmentRepository: ChannelAttachments by lazy { ChannelAttachments(this, attachmentIntents!!) }

    /** Shown when a message author's profile cannot be opened. */
    val contactUnavailable = translationsRepository.getLiveString(R.string.shared_no_permission_title)

    /** Copies a failed upload's file again, which queues it for upload. */
    suspend fun retryUpload(upload: FileUpload) = kotlinx.coroutines.withContext(dbDispatcher) {
        // Suspends the caller until the copy finishes on dbDispatcher, then returns
        // copyAttachment's result.
        attachmentDaoWrapper.copyAttachment(upload)
    }

    /** Leaves the channel: the current user is removed from its members. */
}
