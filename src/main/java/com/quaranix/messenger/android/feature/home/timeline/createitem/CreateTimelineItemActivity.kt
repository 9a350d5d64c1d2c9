/*
 * Runs the screen for writing a timeline post: the user types text, attaches files through pickers
 * and sees link previews before posting. onCreate can open a picker at once, based on the
 * key_initial_action extra. It then connects the views to CreateTimelineItemViewModel, whose
 * title, state, uploads and link previews reach the screen through CreatePostObserver instances
 * chosen by index. Picker results arrive in onActivityResult and go to the view model's addFile,
 * and cancelling a picker opened at start closes the screen. The post menu item starts a
 * submission coroutine in the view model, and dismissed previews are recorded under the same lock
 * the view model's search uses.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.hideKeyboard
import app.chat.attachment.setupAutocomplete
import base.BaseActivity
import app.callbacks.TextResultCallback
import app.channel.AttachmentAdapter
import app.channel.ContactSelectionListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import app.common2.debounce
import app.common2.dpToPx
import app.util.pickImageFromGallery
import content.CommitContentHandler
import createpost.ActionClickListener
import createpost.CreatePostObserver
import app.timeline.createpost.CreateTimelinePostCoroutine
import app.timeline.createpost.LinkPreviewListener
import app.timeline.createpost.MenuItemEnabledWatcher
import app.timeline.createpost.ScrollToBottomAction
import app.timeline.createpost.SearchQueryWatcher
import app.timeline.createpost.TeaserSlideTouchListener
import app.timeline.details.TimelineDetailsAdapter
import app.features.FeatureFlags
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import mentions.MentionsHelper
import app.model.FileUpload
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import recyclerview.SpacingDecoration
import app.channel.store.SessionPrefs

class CreateTimelineItemActivity : BaseActivity(), ContactSelectionListener, TextResultCallback, LinkPreviewListener {

	/**
	 * Set in onPrepareOptionsMenu, so it is null until the menu has been prepared.
	 */
	var postMenuItem: MenuItem? = null

	private val attachmentsLayoutManager by inject<LinearLayoutManager>(
		named("AttachmentsLayoutManager"))
	val attachmentsAdapter by inject<AttachmentAdapter>()
	private val currentUser by inject<SessionPrefs>()
	val viewModel by viewModel<CreateTimelineItemViewModel>()
	private val linkPreviewsAdapter by inject<TimelineDetailsAdapter>()
	private val linkPreviewsLayoutManager by inject<LinearLayoutManager>(
		named("LinkPreviewsLayoutManager"))
	private val mentionsHelper by inject<MentionsHelper>()
	private val featureFlags by inject<FeatureFlags>()

	var isSubmitting = false

	/**
	 * Told when the picker that the screen was opened with (request 4 or 5) is cancelled: the
	 * screen was opened only to attach, so it closes.
	 */
	private val pickerCallback = object {
		fun onCancel() {
			finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The picker is started before setContentView. Request codes 4 and 5 are the ones whose
		// non-OK result finishes the activity in onActivityResult.
		intent?.extras?.getString("key_initial_action")?.let { action ->
			when (action) {
				"key_open_image_picker" -> {
					pickImageFromGallery(this, 4)
				}
				"key_open_file_picker" -> {
					openFilePicker(5)
				}
			}
		}

		setContentView(com.quaranix.reisser.engage.android.R.layout.activity_create_timeline_item)

		viewModel.run {

			// set title according to recipient type
			val title = if (recipientType == "personal")
				translation(com.quaranix.reisser.engage.android.R.string.timeline_new_post)
			else
				MutableLiveData(recipientName
					?: "")

			// The integer given to CreatePostObserver picks its role, and onCreate uses each of
			// the indices 0 to 4 once.
			title.observe(this@CreateTimelineItemActivity, CreatePostObserver(this@CreateTimelineItemActivity, 2))
			shareSomethingText.observe(this@CreateTimelineItemActivity, CreatePostObserver(this@CreateTimelineItemActivity, 3))
		}

		findViewById<Toolbar>(com.quaranix.reisser.engage.android.R.id.toolbar).let {
			setSupportActionBar(it)
		}

		findViewById<NestedScrollView>(
			com.quaranix.reisser.engage.android.R.id.createTimelineItemScrollView).setOnTouchListener(
			TeaserSlideTouchListener(this))

		findViewById<EditTextWithCommitContent>(
			com.quaranix.reisser.engage.android.R.id.postText).run {
			addTextChangedListener(
				MenuItemEnabledWatcher(
					this@CreateTimelineItemActivity))

			setCommitContentListener(CommitContentHandler(this@CreateTimelineItemActivity))
		}

		findViewById<RecyclerView>(
			com.quaranix.reisser.engage.android.R.id.attachmentUploadsRecyclerView).let {
			it.layoutManager = attachmentsLayoutManager
			it.adapter = attachmentsAdapter

			// 4 dp is turned into pixels for this view's display before it is passed to the
			// decoration.
			val spacing = it.dpToPx(4)
			it.addItemDecoration(SpacingDecoration(0,
				spacing))
		}

		// Upload list changes are debounced by 150 before they reach the observer, so several
		// files added from one multi-select result can be shown together.
		viewModel.uploads.debounce(150).observe(this, CreatePostObserver(this, 4))

		findViewById<ImageButton>(
			com.quaranix.reisser.engage.android.R.id.attachmentButton).setOnClickListener(
			ActionClickListener(this, 0))

		findViewById<ImageButton>(
			com.quaranix.reisser.engage.android.R.id.cameraButton).setOnClickListener(
			ActionClickListener(this, 1))
		findViewById<ImageButton>(
			com.quaranix.reisser.engage.android.R.id.galleryButton).setOnClickListener(
			ActionClickListener(this, 2))

		// postText now has two text watchers: this one and the MenuItemEnabledWatcher added above.
		findViewById<EditTextWithCommitContent>(
			com.quaranix.reisser.engage.android.R.id.postText).addTextChangedListener(
			SearchQueryWatcher(this))

		findViewById<RecyclerView>(
			com.quaranix.reisser.engage.android.R.id.createTimelineItemLinkPreviews).apply {
			layoutManager = linkPreviewsLayoutManager
			adapter = linkPreviewsAdapter
		}

		// Mention autocomplete on the post text is set up only when the stories feature flag is
		// on.
		if (featureFlags.isStoriesAvailable()) {
			findViewById<EditTextWithCommitContent>(
				com.quaranix.reisser.engage.android.R.id.postText).setupAutocomplete(
				mentionsHelper, ScrollToBottomAction(
					this))
		}

		findViewById<View>(
			com.quaranix.reisser.engage.android.R.id.createTimelineItemBottomSpace).setOnClickListener(
			ActionClickListener(this, 3))

		viewModel.apply {
			state.observe(this@CreateTimelineItemActivity,
				CreatePostObserver(this@CreateTimelineItemActivity, 0))
			linkPreviews.observe(this@CreateTimelineItemActivity,
				CreatePostObserver(this@CreateTimelineItemActivity, 1))
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(com.quaranix.reisser.engage.android.R.menu.menu_create_timeline_item_activity,
			menu)
		super.onCreateOptionsMenu(menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// Posting reads the text and the current user's id and marks state IN_PROGRESS for its
			// observers. It then launches CreateTimelinePostCoroutine with the view model as
			// receiver, passing null as the last argument. The value from super is returned, not
			// true.
			com.quaranix.reisser.engage.android.R.id.menuPostTimelineItem -> {
				viewModel.apply {
					val text = findViewById<EditTextWithCommitContent>(
						com.quaranix.reisser.engage.android.R.id.postText).text.toString()
					val authorId = currentUser.getUserId()
					state.postValue(CreateTimelineItemViewModel.SubmissionState.IN_PROGRESS)
					launch(block = CreateTimelinePostCoroutine(this, authorId, text, null))
				}
				super.onOptionsItemSelected(item)
			}
			else                                                                   -> super.onOptionsItemSelected(
				item)
		}
	}

	override fun onPause() {
		super.onPause()
		// The keyboard is hidden only when the activity is finishing, not on every pause.
		if (isFinishing) {
			findViewById<EditTextWithCommitContent>(com.quaranix.reisser.engage.android.R.id.postText).hideKeyboard()
		}
	}

	/**
	 * Accepts any openable content type and allows several selections, so the result may come back
	 * in clipData. onCreate calls this with 5, which onActivityResult handles as a multi-file
	 * code.
	 */
	fun openFilePicker(requestCode: Int) {
		navigator.activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
			addCategory(Intent.CATEGORY_OPENABLE)
			putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
			type = "*/*"
		}, requestCode)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				// Codes 1, 2 and 4 use a single result. The whole intent.data is re-parsed into
				// a Uri, and any exception from adding it is only logged, so that file is dropped.
				1, 2, 4 -> {
					if (intent != null) {
						intent.data?.toString()?.let {
							try {
								viewModel.addFile(Uri.parse(it))
							}
							catch (e: Exception) {
								Logger.debug("Uri could not be parsed")
							}
						}
					}
				}
				// Codes 3 and 5 may return several files. When clipData has items, each one is
				// added in order from index 0 to itemCount - 1; with no clipData or zero items,
				// the single intent.data is used. Example: three selected files give itemCount 3
				// and addFile calls for items 0, 1 and 2.
				3, 5 -> {
					if (intent != null) {
						val numFiles = intent.clipData?.itemCount ?: 0
						if (numFiles > 0) {
							intent.clipData?.let { clipData ->
								if (numFiles > 0) {
									var i = 0
									while (true) {
										viewModel.addFile(clipData.getItemAt(i).uri, true)
										if (++i >= numFiles) break
									}
								}
							}
						}
						else {
							intent.data?.let {
								viewModel.addFile(it, true)
							}
						}
					}
				}

				else -> super.onActivityResult(requestCode, resultCode, intent)
			}
		}
		else if (requestCode == 4 || requestCode == 5) {
			// Any non-OK result for 4 or 5 reaches this branch, not only a cancel. For other codes
			// it goes to the superclass.
			pickerCallback.onCancel()
		}
		else {
			super.onActivityResult(requestCode, resultCode, intent)
		}
	}

	/**
	 * Called with an upload chosen in the attachment list, which the view model then drops.
	 */
	override fun onItemSelected(upload: FileUpload) {
		viewModel.removeFile(upload)
	}

	override fun onLinkPreview(linkPreview: LinkPreviewResponse) {
		viewModel.apply {
			// The dismissed preview goes into pendingLinkPreviews, which search treats as removed
			// so it is not requested again, and is taken out of the shown list. search takes this
			// same lock while it merges, so a search that finishes later filters the preview out.
			synchronized(linkPreviewResponses) {
				pendingLinkPreviews.add(linkPreview)
				val newLinkPreviews = linkPreviewResponses.value?.toMutableList()
					?: mutableListOf()
				newLinkPreviews.remove(linkPreview)
				linkPreviewResponses.postValue(newLinkPreviews)
			}
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		postMenuItem = menu?.findItem(com.quaranix.reisser.engage.android.R.id.menuPostTimelineItem)

		return super.onPrepareOptionsMenu(menu)
	}

	override fun onResult(url: String) {
	}

	companion object {
		const val INITIAL_FLAGS = 0
	}
}
