/*
 * Holds the state of the create-post screen: submission state, translated strings, link previews
 * for the text, and attachment handling inherited from BaseFileUploadViewModel. search finds URLs
 * in the text and requests previews only for those neither shown nor dismissed. It then merges the
 * answer into linkPreviewResponses. pendingLinkPreviews holds the previews the user dismissed, and
 * both are read and changed while holding the lock on linkPreviewResponses, which the activity's
 * dismissal path also takes.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import app.common2.IdGenerator
import app.common2.TrackedLiveData
import app.error.ErrorHandler
import app.fileupload.BaseFileUploadViewModel
import app.repository3.LinkPreviewInteractor
import app.repository3.TimelineInteractor
import kotlinx.coroutines.Job
import app.linkpreview.LinkPreviewsHelper
import kotlin.coroutines.CoroutineContext
import app.repository.FileUploadRepository
import app.sync.UploadManager
import app.repository2.StringProvider

class CreateTimelineItemViewModel(
	val recipientId: String,
	val recipientName: String?,
	val timelineInteractor: TimelineInteractor,
	val viewModelErrorHandler: ErrorHandler,
	coroutineCtx: CoroutineContext,
	fileUploader: UploadManager,
	attachmentDaoWrapper: FileUploadRepository,
	uniqizer: IdGenerator,
	val linkPreviewInteractor: LinkPreviewInteractor,
	translationsRepository: StringProvider,
	val recipientType: String?
) :
	BaseFileUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, coroutineCtx,
		translationsRepository) {

	enum class SubmissionState {
		EDITING, IN_PROGRESS, COMPLETED, FAILED
	}

	var submitJob: Job? = null

	/** The translated string of [id], as live data. */
	fun translation(id: Int): LiveData<String> = translate(id)

	/**
	 * Starts at EDITING. The activity sets IN_PROGRESS when the user posts.
	 */
	val state = TrackedLiveData<SubmissionState>().apply {
		setValue(SubmissionState.EDITING)
	}

	val attachmentDaoWrapper = attachmentDaoWrapper

	val linkPreviewResponses =
		MutableLiveData<List<LinkPreviewResponse>>().apply {
			setValue(emptyList())
		}

	/**
	 * A read-only view that passes on the same lists, for observers.
	 */
	val linkPreviews: LiveData<List<LinkPreviewResponse>> = Transformations.map(linkPreviewResponses) {
		it
	}

	/**
	 * Nothing shown here clears it, so a dismissed URL stays out of later searches. Guarded by the
	 * lock on linkPreviewResponses.
	 */
	val pendingLinkPreviews = mutableSetOf<LinkPreviewResponse>()


	/** The link-preview lookup for the text being written; a new text cancels the previous one. */
	var searchJob: Job? = null

	/**
	 * Asks the backend for previews of the links in [text] that are not shown yet, leaving out
	 * the ones the user removed.
	 */
	suspend fun search(text: String) {
		val urls = LinkPreviewsHelper.findUrls(text)
		val shown = linkPreviewResponses.value.orEmpty()
		val removed = synchronized(linkPreviewResponses) { pendingLinkPreviews.map { it.url } }
		// Example: the text links a and b, a is already shown and b was dismissed, so newUrls is
		// empty and no request is made.
		val newUrls = urls.filter { url -> shown.none { it.url == url } && url !in removed }
		if (newUrls.isEmpty()) return
		// A null response or a null body ends the search without changing the list.
		val previews = linkPreviewInteractor.createLinkPreview(newUrls)?.body() ?: return
		// The request suspends, so the list and the dismissed set are read again under the lock.
		// Previews dismissed in the meantime are dropped, and returned previews whose URL is
		// already shown are skipped.
		synchronized(linkPreviewResponses) {
			val current = linkPreviewResponses.value.orEmpty()
			val removedNow = pendingLinkPreviews.map { it.url }
			linkPreviewResponses.postValue(current.filter { it.url !in removedNow } + previews.filter { p ->
				p.url !in removedNow && current.none { it.url == p.url }
			})
		}
	}

	val createFailedMessage = translation(com.quaranix.reisser.engage.android.R.string.timeline_create_item_failed)

	val shareSomethingText = translation(com.quaranix.reisser.engage.android.R.string.timeline_share_something)
}
