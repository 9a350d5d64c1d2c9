/*
 * Handles a tap on a channel while files are being shared into the app. onChannelClick turns each
 * shared URI into a FileUpload, adds it to the view model's pending map and starts an async copy
 * on the view model's scope, then clears the shared list. If the view model has a channel id, the
 * tapped channel's draft is loaded once through Rx and handed to ChannelLoadConsumer. Otherwise,
 * once all copies finish, every pending upload is retried against the tapped channel and the chat
 * opens. Rx subscriptions are cleared when the activity stops.
 */
package app.sharereceiver

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.channellist.ChannelClickListener
import app.error.ErrorHandler
import app.model.AttachmentUpload
import app.model.ChannelItem
import app.model.FileUpload
import app.repository.ChannelSyncRepository
import app.repository.FileUploadRepository
import com.quaranix.messenger.android.feature.AppNavigator
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.common2.ActivityTracker
import app.common2.getLastPathSegment

class ShareToChannelClickedHandler(
    private val navigator: AppNavigator,
    private val channelDaoWrapper: ChannelSyncRepository,
    private val attachmentDaoWrapper: FileUploadRepository,
    val shareReceiverViewModel: ShareReceiverViewModel,
    private val dbScheduler: Scheduler,
    private val errorHandler: ErrorHandler,
    private val apiDispatcher: CoroutineContext,
    private val activity: FragmentActivity
) : ChannelClickListener, CoroutineScope {

    private val disposables = CompositeDisposable()

    init {
        activity.application.registerActivityLifecycleCallbacks(
            object : ActivityTracker() {
                override fun onActivityStopped(activity: Activity) {
                    // The callbacks are registered on the application, so events for every
                    // activity arrive here and must be filtered to this handler's activity.
                    if (activity == this@ShareToChannelClickedHandler.activity) {
                        this@ShareToChannelClickedHandler.disposables.clear()
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (activity == this@ShareToChannelClickedHandler.activity) {
                        // Unregistering on destroy stops the application from holding this
                        // callback and the handler it references.
                        activity.application.unregisterActivityLifecycleCallbacks(this)
                    }
                }
            }
        )
    }

    override fun onChannelClick(channelItem: ChannelItem) {
        // Copy jobs are collected so that the no-channel branch can wait for all of them.
        val deferredRequests = mutableListOf<Deferred<*>>()
        // A null list creates no uploads, and the later await then finishes at once.
        shareReceiverViewModel.sharedUris.value?.forEach { uri ->
            val upload = FileUpload(
                id = shareReceiverViewModel.uniqizer.generateId(),
                localUri = uri.toString(),
                filename = uri.getLastPathSegment(),
                contentType = shareReceiverViewModel.contentResolver.getType(Uri.parse(uri.toString())),
                created = System.currentTimeMillis()
            )
            // The upload is registered before its copy starts, so dismissSharedFiles can cancel it
            // even while the copy is running.
            shareReceiverViewModel.pendingAttachments[upload.id] = upload
            deferredRequests += shareReceiverViewModel.async {
                shareReceiverViewModel.attachmentDaoWrapper.copyAttachment(upload)
            }
        }

        // postValue applies the empty list later on the main thread, not before this method
        // returns.
        shareReceiverViewModel.sharedUris.postValue(emptyList())

        val channelId = shareReceiverViewModel.channelId
        // Both null and "" take the else branch.
        if (!channelId.isNullOrEmpty()) {
            // The draft is loaded for the tapped channel. The view model's channel id is passed to
            // the consumer separately.
            val disposable = channelDaoWrapper.getChannelDraft(channelItem.channelId)
                .take(1)
                .subscribeOn(dbScheduler)
                .subscribe(ChannelLoadConsumer(this, channelId, channelItem), errorHandler::handle)
            // Kept so that stopping the activity disposes the subscription.
            disposables += disposable
        } else {
            // Attach the copied files to the channel once all copies are done, then open it
            launch {
                // awaitAll throws on the first failed copy, which skips the retries and navigation
                // below.
                deferredRequests.awaitAll()

                // This covers every key still in the map, including uploads from earlier taps that
                // were never cleared.
                shareReceiverViewModel.pendingAttachments.keys.forEach { attachmentId ->
                    attachmentDaoWrapper.retryUpload(AttachmentUpload(attachmentId, null, channelId = channelItem.channelId))
                }
                shareReceiverViewModel.pendingAttachments.clear()
                navigator.openChannel(channelItem.channel.channel, recreateHomeActivity = true)
                // This closes this activity and any activities below it in the same task.
                activity.finishAffinity()
            }
        }
    }

    /** Stores [draft] as the chat's unsent text, then opens the chat on the main thread. */
    fun openWithDraft(channelItem: ChannelItem, draft: String) {
        // The draft is saved on the calling thread, and only the navigation is posted to the UI
        // thread.
        channelDaoWrapper.saveDraft(draft, channelItem.channelId)
        activity.runOnUiThread {
            navigator.openChannel(channelItem.channel.channel, recreateHomeActivity = true)
            activity.finishAffinity()
        }
    }

    /**
     * Each access creates a new Job, so coroutines launched here share no parent and nothing in
     * this class cancels them.
     */
    override val coroutineContext: CoroutineContext
        get() = apiDispatcher + Job()

}
