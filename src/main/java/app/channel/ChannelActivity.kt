/*
 * An abstract chat screen that shows a channel's messages in a list, lets the user send text, pick
 * files and images, and record voice messages, and passes attachment, member and contact actions
 * on to ChannelViewModel. onCreate inflates the binding, wires the chat box's handlers, sets up
 * the uploads and message lists, gives the scroll controller the view model, and subscribes
 * numbered ChannelObserver instances to the view model's LiveData streams. Picker results return
 * through onActivityResult and are added as documents, and the record-audio permission result sets
 * a flag on the view model. One lazily created MediaRecorder is configured and started by
 * launchRecording, stopped by finishVoiceRecording, and released in onDestroy only if it was ever
 * created.
 */
package app.channel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.livedata.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.channel.AttachmentActionListener
import app.callbacks.AttachmentIntents
import app.callbacks.TextResultCallback
import app.chat.input.ActionClickListener
import app.chat.ChannelLoadedObserver
import app.callbacks.MemberActionListener
import app.repository.ChannelSyncRepository
import kotlinx.coroutines.CoroutineScope
import app.ui.clicks.ItemClickListener
import app.data.EventsProvider
import app.sync.observeOnce
import app.sync.observeOnceForever
import app.ui.binding.ActivityChannelBinding
import recyclerview.SpacingDecoration
import app.format.ChannelMessageFormatter
import logging.Logger2 as Logger
import app.channel.store.ChannelMessage
import app.messaging.MessageRepository
import app.model.Contact
import app.model.FileUpload
import app.list.StateSwitcher
import app.channel.model.ChannelWithContactsModel
import app.common.FormattedText
import app.chat.attachment.hideKeyboard
import app.chat.attachment.selectableItemBackgroundBorderlessResId
import app.common2.CurrentUserMatcher
import app.util.debounce
import app.common2.dpToPx
import app.util.pickImageFromCamera
import app.util.pickImageFromGallery
import app.util.showConfirmDialog
import app.web.UrlHandler
import app.web.openUrl
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.ScrollMode as ChannelScrollMode
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.paging.UIPagedListState
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Wires the chat box's buttons and text changes to the chat screen [activity]. */
private fun com.quaranix.messenger.android.views.ChatBoxView.setup(
        inputController: (com.quaranix.messenger.android.views.ChatBoxView.Message2, Boolean) -> Unit,
        startRecord: () -> Unit,
        recordingState: (Boolean) -> Unit,
        textChangesListener: (String) -> Unit,
        openCamera: () -> Unit,
        openDocument: () -> Unit,
        openLibrary: (Uri) -> Unit,
        openVideo: () -> Unit,
        activity: ChannelActivity
) = setUpHandlers(
        sendButtonClickHandler = inputController,
        startRecordingClickHandler = startRecord,
        stopRecordingClickHandler = recordingState,
        onMessageTextChanged = textChangesListener,
        chooseFromGalleryClickHandler = openCamera,
        chooseFromFilesClickHandler = openDocument,
        chooseFileFromKeyboardHandler = { uri -> uri?.let(openLibrary) },
        takePictureHandler = openVideo,
        scope = activity.lifecycleScope
)

/**
 * Implements the listener interfaces so that the adapters, dialogs and callbacks resolved from
 * this activity's Koin scope can call back into the screen. Subclasses supply setupContent.
 */
abstract class ChannelActivity : BaseActivity(), AndroidScopeComponent, ChannelEventListener, AttachmentActionListener, ContactSelectionListener, MemberActionListener, TextResultCallback {

    /** The screen's own Koin scope (scope<GroupChannelActivity> or scope<SingleChannelActivity>). */
    override val scope: Scope by activityScope()

    // Resolved through Koin's viewModel delegate, so the same ChannelViewModel instance outlives
    // configuration changes while this activity instance does not.
    val viewModel: ChannelViewModel by viewModel()
    var job: Job? = null
    // Assigned in onCreate; finishVoiceRecording, the show*State methods and
    // showLeaveOrArchiveDialog all read it, so calling them before onCreate throws
    // UninitializedPropertyAccessException.
    lateinit var binding: ActivityChannelBinding

    // Resolved with the "ChannelId" qualifier on first access; onCreate uses it to observe the
    // channel, its unread count and its upload references.
    val channelId: String by inject(named("ChannelId"))

    private val eventsProvider: EventsProvider by inject()

    val messageAdapter: MessageContactAdapter by inject()
    // Kept as a Lazy rather than a delegate so that onCreate can hand its value straight to the
    // view model.
    val attachmentIntents: Lazy<AttachmentIntents> = inject()
    // Built lazily so that the activity context is ready when onCreate first reads it; it is
    // created vertical with true as the third constructor argument and has stackFromEnd set.
    private val messageLayoutManager: LinearLayoutManager by lazy {
        SmootherScrollingLinearLayoutManager(this, RecyclerView.VERTICAL, true).apply {
            stackFromEnd = true
        }
    }
    // This ChannelPresenter is not attached as a scroll listener; it is wrapped in the
    // MessageClickHandler that becomes the chat box's send handler.
    private val onScrollListener: ChannelPresenter by inject()
    // onCreate sets this controller's viewModel and scrollMode before it registers the observers
    // that use it.
    val scrollController: ChannelScrollController by inject()
    // Not otherwise used here; the bare reads at the end of onCreate force the injection.
    private val readPutter: ChannelReadPutter by inject()
    private val quickToBottomVisualizer: QuickToBottomVisualizer by inject()
    private val itemDecoration: UnreadAndDateHeaderDecoration by inject()
    // Its cleanUp runs once at the end of each onCreate.
    private val mediaCleaner: ChannelSyncRepository by inject()
    private val draftManager: DraftManager by inject()
    private val attachmentsLayoutManager: LinearLayoutManager by inject(
            qualifier = named("AttachmentsLayoutManager"))
    val attachmentAdapter: AttachmentAdapter by inject()
    // onChannelUpdated asks it whether the current user is among the channel's contacts, and
    // finishes the screen if not.
    private val permissionChecker : CurrentUserMatcher by inject()
    val resourceProvider: ChannelMessageFormatter by inject()
    private val messageRepository: MessageRepository by inject()
    private val urlHandler: UrlHandler by inject()

    // Retrying downloads the attachment again and then views it through the ViewAction.
    override fun onAttachmentRetry(attachment: Attachment) {
        viewModel.downloadAttachment(attachment, this, AttachmentAction.ViewAction(attachment))
    }
    // Same download path as a retry, but the PreviewAction opens a preview once the download
    // finishes.
    override fun onAttachmentPreview(attachment: Attachment) {
        viewModel.downloadAttachment(attachment, this, AttachmentAction.PreviewAction(attachment))
    }

    // dismissUpload runs inside the view model's launch, because it is called from a coroutine
    // there.
    override fun onAttachmentCancel(attachment: Attachment) {
        viewModel.launch {
            viewModel.attachmentRepository.dismissUpload(attachment)
        }
    }

    // EMPTY stands for no attachment, so share is skipped for it; the result is observed once and
    // independently of this screen's lifecycle.
    override fun onAttachmentShare(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            viewModel.attachmentRepository.share(attachment)
                    .observeOnceForever(AttachmentResultObserver.SHARED)
        }
    }

    override fun onAttachmentDownload(attachment: Attachment) {
        getNavigator().downloadAttachments(listOf(attachment))
    }

    // The entry is removed from the repository's downloads by id, and a Unit is then posted to a
    // fresh LiveData so the DELETED observer runs exactly once. postValue delivers on the main
    // thread, and observeOnce ties delivery to this activity.
    override fun onAttachmentDelete(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            val repository = viewModel.attachmentRepository
            val result = MutableLiveData<Unit>()
            repository.downloads.remove(attachment.id)
            result.postValue(Unit)
            result.observeOnce(this, AttachmentResultObserver.DELETED)
        }
    }

    // true picks the leave title, message and button, and false picks the archive ones; the
    // dialog's answer is handled by ChannelObserver code 13.
    fun showLeaveOrArchiveDialog(leaveChannel: Boolean) {
        binding.chatBox.hideKeyboard()
        val title = if (leaveChannel) R.string.shared_leave else R.string.messaging_channel_archive
        val message = if (leaveChannel) {
            R.string.messaging_channel_leave_confirmation
        } else {
            R.string.messaging_channel_archive_confirmation
        }
        val okButton = if (leaveChannel) R.string.shared_leave else R.string.shared_archive

        viewModel.dialogs.showConfirmDialog(FormattedText(title), FormattedText(message),
                FormattedText(okButton), FormattedText(R.string.shared_cancel))
                .observe(this, ChannelObserver(this, 13))
    }

    // The dismissal result goes to ChannelObserver code 16, which is also used when contact
    // details cannot be opened.
    fun showMessageResource(@StringRes resId : Int){
        viewModel.dialogs.showMessage(resId).observe(this, ChannelObserver(this, 16))
    }

    override fun onItemSelected(upload: FileUpload) {
        viewModel.launch {
            viewModel.retryUpload(upload)
        }
    }

    // Any exception from opening the URL is passed to the view model's error handler instead of
    // being thrown.
    override fun onResult(url: String) {
        try {
            openUrl(getUrlOpener(), url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }

    // Cancelled or failed picks go to super without adding anything.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            return super.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            REQUEST_PICK_IMAGE, REQUEST_PICK_VIDEO -> {
                // Image and video picks add the document from the returned URI. A result without
                // data or path is dropped silently.
                val imagePath = data?.data ?: return
                // The path is only checked for null; addDocument receives the whole content Uri.
                val path = imagePath.path ?: return
                try {
                    viewModel.addDocument(imagePath, true)
                } catch (e: Exception) {
                    Logger.log("Uri could not be parsed")
                    viewModel.errorHandler.handle(e)
                }
            }
            // A multi-select result arrives as clipData. For example, picking three files gives
            // itemCount 3 and three addDocument calls, while a single pick usually has no clipData
            // and falls back to data.data.
            REQUEST_PICK_DOCUMENTS -> {
                val result = data?: return
                val clipData = result.clipData
                val itemCount = clipData?.itemCount ?: 0
                if(itemCount > 0)
                {
                    val clipData = result.clipData ?: return
                    if(itemCount <= 0)return
                    for (i in 0 until itemCount) {
                        val filePath = clipData.getItemAt(i).uri
                        viewModel.addDocument(filePath, true)
                    }
                }
                else
                {
                    val filePath = data.data ?: return
                    viewModel.addDocument(filePath, true)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with observeForever before the layout exists, so ChannelLoadedObserver gets
        // the first channel value whatever the lifecycle state is.
        viewModel.observeChannel(channelId).observeOnceForever(ChannelLoadedObserver(viewModel))

        binding = ActivityChannelBinding.inflate(layoutInflater)
        // The view model gets the intents helper before the chat box handlers that start pickers
        // are wired.
        viewModel.attachmentIntents = attachmentIntents.value
        setContentView(binding.root)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ItemClickListener(this, toolbar))
        // The toolbar content's click handler is built around setupContent, which each subclass
        // supplies.
        binding.toolbarContent.setOnClickListener(ActionClickListener({ setupContent() }, 0))

        // The lambda properties passed here are declared further down but are initialized at
        // construction, before onCreate runs. Note the pairings: openCamera becomes the gallery
        // handler and openVideo becomes the take-picture handler.
        binding.chatBox.setup(
                inputController = MessageClickHandler(onScrollListener),
                startRecord = audioRecordStarter,
                recordingState = recordingStateHandler,
                textChangesListener = draftManager.textChanges,
                openCamera = cameraLauncher,
                openDocument = documentPicker,
                openLibrary = uriHandler,
                openVideo = videoPicker,
                activity = this
        )

        // The uploads strip starts hidden.
        binding.attachmentUploadsRecyclerView.apply {
            visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(context,
                    R.color.channel_message_background_color))
            layoutManager = attachmentsLayoutManager
            // Adds 4 dp of spacing between upload items.
            addItemDecoration(SpacingDecoration(0, 4.dpToPx()))
            adapter = attachmentAdapter
        }

        binding.messageListView.apply {
            setBackgroundColor(ContextCompat.getColor(context,
                    R.color.channel_message_background_color))
            layoutManager = messageLayoutManager
            adapter = messageAdapter
            addItemDecoration(itemDecoration)

            // No change and move animations for the message list
            itemAnimator?.apply {
                changeDuration = 0L
                moveDuration = 0L
            }
        }

        // This view's click runs an OwnerCountAction built for this activity.
        binding.scrollToUnreadCountView.apply {
            val onClickHandler = OwnerCountAction(this@ChannelActivity)
            setBackgroundResource(selectableItemBackground())
            setPadding(11.dpToPx(), 11.dpToPx(), 11.dpToPx(), 10.dpToPx())
            isClickable = true
            setOnClickListener { onClickHandler() }
            // Rounded left corners and a border
            val radius = 14.toPx().toFloat()
            val borderWidthPx = 1.toPx()
            val gradientDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // GradientDrawable reads the radii in pairs clockwise from top-left, so only the
                // top-left and bottom-left corners are rounded, each by 14 dp.
                cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                setColor(ResourcesCompat.getColor(resources, R.color.background_white, null))
                setStroke(borderWidthPx,
                        ResourcesCompat.getColor(resources, R.color.unread_background_border_color, null))
            }
            background = gradientDrawable
            // Visible only if the list can already scroll further down when onCreate runs.
            visibility = if (binding.messageListView.canScrollVertically(1)) View.VISIBLE else View.GONE
        }

        val controller = scrollController
        controller.viewModel = viewModel
        // The first-unread mode must be set before the one-shot observer below runs its initial
        // scroll.
        controller.scrollMode = ChannelScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE
        // The initial scroll only happens on a fresh start, not after recreation
        if (savedInstanceState == null) {
            // ScrollControllerObserver code 1 runs once for the first message list; code 0 below
            // keeps reacting to every later list.
            viewModel.messages.observeOnce(controller.activity, ScrollControllerObserver(controller, 1))
        }
        controller.viewModel.messages.observe(controller.activity, ScrollControllerObserver(controller, 0))
        // The controller's own scroll listener follows the user's scrolling on the message list.
        controller.activity.binding.messageListView.addOnScrollListener(controller.scrollListener)

        // Each ChannelObserver gets a distinct code (0 to 10 here) that tells it which stream it
        // is handling.
        eventsProvider.syncingChannelIdsLive.observe(this, ChannelObserver(this, 0))
        viewModel.eventChannel.observe(this, ChannelObserver(this, 2))
        viewModel.messages.observe(this, ChannelObserver(this, 3))
        viewModel.observeUnreadCount(channelId).observe(this, ChannelObserver(this, 4))
        viewModel.observeChannel(channelId).observe(this, ChannelObserver(this, 5))
        viewModel.errorHandler.errors.observe(this, ChannelObserver(this, 6))

        // The chat's attachment uploads are de-duplicated and debounced for 150 ms on the io scheduler.
        // LATEST keeps only the newest count if the main thread falls behind, and the LiveData
        // side debounces another 150 ms.
        val unreadMessages = viewModel.attachmentDaoWrapper.fileUploadReferenceDao.observeMembers(channelId).toObservable()
                .distinctUntilChanged()
                .debounce(150L, TimeUnit.MILLISECONDS)
                .subscribeOn(viewModel.ioScheduler)
                .observeOn(viewModel.mainScheduler)
                .toFlowable(BackpressureStrategy.LATEST)
        // fromPublisher subscribes only while the LiveData is active, so the Rx chain runs while
        // this activity is at least started.
        LiveDataReactiveStreams.fromPublisher(unreadMessages)
                .debounce(150L)
                .observe(this, ChannelObserver(this, 7))

        viewModel.snackbarEvents.observe(this, ChannelObserver(this, 8))
        viewModel.recordingState.observe(this, ChannelObserver(this, 9))
        viewModel.voiceMessageFilePath.observe(this, ChannelObserver(this, 10))
        viewModel.unseenCount.observe(this, ChannelObserver(this, 1))
        // Called on every creation, recreations included.
        mediaCleaner.cleanUp()
        // Create the lazily injected components
        readPutter
        quickToBottomVisualizer
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen while recording cancels the recording, so the partial file is
        // discarded rather than sent.
        if (viewModel.recordingState.value == true) finishVoiceRecording(true)
    }

    override fun onDestroy() {
        // isInitialized avoids creating a MediaRecorder only to release it.
        if (recorderHolder.isInitialized()) recorder.release()
        super.onDestroy()
    }

    // Restores the chat box's normal input views, stops the recorder, then either discards the
    // recording or sends it and scrolls to the last message.
    fun finishVoiceRecording(cancelled: Boolean) {
        with(binding.chatBox.inputBinding) {
            stopRecordingButton.visibility = View.GONE
            startRecordingButton.visibility = View.VISIBLE
            recordingIndicator.visibility = View.GONE
            attachmentButton.visibility = View.VISIBLE
            messageInput.visibility = View.VISIBLE
            cancelRecordingButton.visibility = View.GONE
            recordingDot.visibility = View.GONE
            recordingTimer.stop()
        }

        try {
            // MediaRecorder.stop throws a RuntimeException if nothing valid was recorded; the
            // catch shows the failure message and resets the recorder for the next use.
            recorder.stop()
            if (cancelled) {
                viewModel.discardRecording()
                return
            }
            val fileName = viewModel.voiceMessageFileName.value
            // Without a file name nothing is sent, but the list still scrolls to the last message.
            if (fileName != null) {
                val currentFile = Uri.parse(viewModel.voiceMessageFilePath.value)
                // The id is generated before launching, so the coroutine sends with a fixed id.
                val messageId = viewModel.idGenerator.generate()
                viewModel.launch {
                    viewModel.sendVoiceMessage(messageId, currentFile, fileName, true)
                }
            }
            scrollController.scroll(ChannelScrollMode.SCROLL_TO_LAST_MESSAGE)
        } catch (exception: Exception) {
            showMessageResource(R.string.messaging_voice_message_start_recording_failed)
            recorder.reset()
        }
    }

    // The confirmation is handled by a DialogConsumer that carries the message and its list
    // position.
    override fun onMemberAction(messageChannel: ChannelMessage, position: Int) {
        viewModel.dialogs.showConfirmDialog(FormattedText(R.string.shared_delete),
                FormattedText(R.string.shared_delete),
                FormattedText(R.string.shared_delete),
                FormattedText(R.string.shared_cancel))
                .observe(this, DialogConsumer(this, position, messageChannel))
    }

    // If the navigator throws, the contactUnavailable message is observed and handled by
    // ChannelObserver code 16.
    override fun onEvent(contact: Contact) {
        try {
            getNavigator().openContactDetails(contact.id)
        } catch (e: Exception) {
            viewModel.contactUnavailable.observe(this, ChannelObserver(this, 16))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For the audio request, only a grant sets the flag to true and a denial leaves it
        // unchanged; any other request code sets it to false.
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.recordAudioPermissionGranted.value = true
            }
        } else {
            viewModel.recordAudioPermissionGranted.value = false
        }
    }

    // setup wraps this so that a null keyboard Uri is ignored before it gets here.
    private val uriHandler: (Uri) -> Unit = {
        viewModel.addDocument(it, true)
    }

    private val recordingStateHandler: (Boolean) -> Unit = { cancelled ->
        finishVoiceRecording(cancelled)
    }

    // Without the permission it only asks for it. With the permission and the view model flag
    // true, it sets a new file name such as voicemessage-<random UUID>.m4a.
    private val audioRecordStarter: () -> Unit = {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        } else if (viewModel.recordAudioPermissionGranted.value == true) {
            viewModel.voiceMessageFileName.value = "voicemessage-${UUID.randomUUID()}.m4a"
        }
    }

    // finish does not return early, so the favorite and owner flags are still updated after an
    // archived channel or a removed user closes the screen.
    open fun onChannelUpdated(channelWithContacts: ChannelWithContactsModel) {
        val (channel, contacts, details) = channelWithContacts
        if (channel.archived == true || !permissionChecker.containsCurrentUser(contacts)) {
            finish()
        }
        isFavorite = channel.favorite ?: false
        // A null details object or any pinned value other than 1 gives false.
        isOwner = details?.pinned == 1
        // The menu's mute/unmute and pin/unpin pairs follow these flags.
        invalidateOptionsMenu()
    }

    // Its result comes back to onActivityResult under REQUEST_PICK_IMAGE.
    private val cameraLauncher: () -> Unit = {
        pickImageFromGallery(this, REQUEST_PICK_IMAGE)
    }

    // Asks for any openable file of any MIME type, allows several at once and grants read and
    // write URI permission; several picks come back as clipData.
    private val documentPicker: () -> Unit = {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.type = "*/*"
        startActivityForResult(intent, REQUEST_PICK_DOCUMENTS)
    }

    // Its result shares the image branch in onActivityResult through REQUEST_PICK_VIDEO.
    private val videoPicker: () -> Unit = {
        pickImageFromCamera(this, REQUEST_PICK_VIDEO)
    }

    abstract fun setupContent()

    /** A tap on the toolbar opens the chat's details. */
    fun handleChannelActions() = setupContent()

    // Kept as a Lazy rather than a delegate so that onDestroy can check isInitialized.
    private val recorderHolder = lazy {
        MediaRecorder()
    }
    val recorder: MediaRecorder by recorderHolder

    // Each UIPagedListState assignment through the delegate below runs one of these three methods.
    val pagedListStateHolder = StateSwitcher(
            ::showLoadingState,
            ::showEmptyState,
            ::showFilledState
    )

    // Reads and writes go through pagedListStateHolder's delegate operators.
    private var pagedListUIState: UIPagedListState by pagedListStateHolder

    // Each of the three state methods shows exactly one of the loading, empty and message views
    // and hides the other two.
    private fun showLoadingState() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.messageListView.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.emptyView.visibility = View.VISIBLE
        binding.messageListView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    private fun showFilledState() {
        binding.messageListView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    // Set by onChannelUpdated from the channel's favorite flag, with null treated as false, before
    // the options menu is rebuilt.
    protected var isFavorite = false

    protected var isOwner = false

    /**
     * The confirmed leave or archive: the current user is removed from the channel (an archived
     * one-to-one chat is one the user left), the archived notice shows and the screen closes.
     */
    val contactAdapter: MessageContactAdapter get() = messageAdapter

    fun getUrlOpener(): UrlHandler = urlHandler

    // Exposes the base class's navigator.
    val controller get() = navigator

    // Errors arrive from the error handler and are shown as the home screen shows them (not reported back to it).
    val scheduler: Lazy<com.quaranix.messenger.android.feature.home.HomeErrorPresenter> = lazy { com.quaranix.messenger.android.feature.home.HomeErrorPresenter(this) }

    // Created on first use, with this activity as its context.
    val toastDisplay by lazy { ToastDisplay(this) }

    // Runs in lifecycleScope, so the block is cancelled when this activity is destroyed.
    fun launch(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(block = block)

    /** Loads the chat again for the channels that are syncing now. */
    suspend fun loadChannels(syncingChannelIds: Set<String>?) = channelLoadingTask(this, syncingChannelIds)

    /**
     * Records a voice message into [path] until [finishVoiceRecording]. The recording state is left
     * as it is: the screen hides the whole chat box (with the button that stops and sends) while it is true.
     */
    fun launchRecording(path: String) {
        // reset returns a recorder that was stopped after an earlier use to its initial state.
        // MediaRecorder requires the source, format, encoder and output to be set in this order,
        // followed by prepare and then start.
        recorder.reset()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile(path)
        recorder.prepare()
        recorder.start()
    }

    companion object {
        /**
         * Exposed as a JVM field holding the one delegated property, pagedListUIState.
         */
        @JvmField
        val DELEGATED_PROPERTIES: Array<kotlin.reflect.KProperty<*>> = arrayOf(ChannelActivity::pagedListUIState)

        /** The same delegated properties, under the name the paged-list state observers read. */
        @JvmField
        val pagedListUIStateProperties: Array<kotlin.reflect.KProperty<*>> = DELEGATED_PROPERTIES

        /**
         * The four request codes are distinct; image and video picks share one branch in
         * onActivityResult.
         */
        private const val REQUEST_PICK_IMAGE = 101
        private const val REQUEST_PICK_DOCUMENTS = 102
        private const val REQUEST_PICK_VIDEO = 103
        private const val REQUEST_RECORD_AUDIO = 200
    }
}

/** The view's selectable background resource (the borderless ripple). */
private fun View.selectableItemBackground(): Int = selectableItemBackgroundBorderlessResId

/** This many dp in pixels. */
private fun Int.toPx(): Int = dpToPx()

/** The draft manager's text listener: each change of the typed text goes to the draft. */
private val DraftManager.textChanges: (String) -> Unit get() = onTextChanged
