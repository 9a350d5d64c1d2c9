/*
 * Shows the details of one file: the toolbar and like/comment bar, an attachment preview, and a
 * bottom sheet that holds the comments. On first creation the injected file is put into the view
 * model, and when it has a sender its details flow from the repository is added as a source of
 * actionState. Four view model LiveData values then drive FileDetailsObserver instances, each
 * created with its own integer (0 to 3). Back presses first collapse the comments sheet when it is
 * expanded to full height; otherwise the comments fragment sees the press before the activity
 * finishes it.
 */
package com.quaranix.messenger.android.feature.fileDetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.asLiveData
import app.chat.attachment.copyToClipboard
import base.BaseActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.SocialComponents2
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import features.TextRenderer
import app.fileDetails.FileDetailsClickListener
import app.fileDetails.FileDetailsObserver
import app.fileDetails.FileDetailsSheetCallback
import app.fileDetails.FileDetailsViewModel
import app.fileDetails.FileInfo
import app.image.AvatarImageLoader
import lifecycle.scopeOf
import livedata.SourceObserver
import app.model.Sender
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.qualifier
import app.channel.store.SessionPrefs
import app.timeline.TimelineItemOptionsCallback
import app.timeline.TimelineItemSelectListener
import app.wiki.LongClickHandler

class FileDetailsActivity : BaseActivity(),
    TimelineItemSelectListener,
    TimelineItemOptionsCallback {
    /**
     * Injected under the "file" qualifier and read only on first creation; after that the view
     * model's file value is the source.
     */
    private val fileArgument:
            FileInfo by inject(qualifier = qualifier("file"))
    val detailsViewModel:
            FileDetailsViewModel by viewModel()
    /** The view model under the name the long-click handler reads (the navigator: BaseActivity.getAppNavigator). */
    val viewModel: FileDetailsViewModel get() = detailsViewModel
    private val client:
            AvatarImageLoader by inject()
    private val markwon:
            TextRenderer by inject()
    /** The session settings (the user id that likes are sent as), read by the click listener. */
    val settingsLazy: Lazy<SessionPrefs> = inject()
    /** The image loader behind [client], read by the details observer. */
    val serviceLazy: Lazy<AvatarImageLoader> = inject()
    /**
     * When true, clicks on the attachment preview are locked, so the file cannot be opened from
     * this screen.
     */
    private val hideDownloadButton:
            Boolean by inject(qualifier = qualifier("hideDownloadButton"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)

        findViewById<TextView>(R.id.detail_screen_toolbar_title).text =
            resources.getString(R.string.file_title)
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<SocialComponents2>(R.id.socialComponents2).setSubscribingSuppressed(true)

        //lock download for File Details view if the flag is set
        findViewById<View>(R.id.fileAttachmentPreview)
            .findViewById<AttachmentDocs>(R.id.timelineDetailAttachmentPreview)
            .clickLocked = hideDownloadButton

        //do on first creation only..
        if (savedInstanceState == null) {
            // hand the file to the view model and load its details
            val viewModel = detailsViewModel
            // Guarded by savedInstanceState being null: a recreated activity keeps its view model,
            // so setting the file again or adding a second details source would repeat that work.
            val file = fileArgument
            viewModel.file.value = file
            // Without a sender id, the file is still set but no details are loaded.
            if (file.senderId != null) {
                val details = viewModel.fileDetailsRepository.getFileDetails(file.senderId, file.id)
                    .asLiveData(scopeOf(viewModel).coroutineContext)
                viewModel.actionState.addSource(details, SourceObserver(viewModel, details))
            }
        }

        // The observers are tied to this activity's lifecycle and are registered again on every
        // creation, unlike the sources above.
        detailsViewModel.fileDetails.observe(this, FileDetailsObserver(this, 0))
        detailsViewModel.actionState.observe(this, FileDetailsObserver(this, 1))

        // With the comment/like feature off, the comments container is hidden and the bar gets no
        // click listener.
        findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer).visibility =
            if (detailsViewModel.featureSettings.hasFeatureCommentLike()) View.VISIBLE else View.GONE

        if (detailsViewModel.featureSettings.hasFeatureCommentLike()) {
            findViewById<SocialComponents2>(R.id.socialComponents2).setOnClickListener(
                FileDetailsClickListener(this, 1)
            )
        }

        // BottomSheetBehavior.from throws unless the container's layout params carry a bottom
        // sheet behavior.
        val behavior =
            BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer))

        findViewById<SocialComponents2>(R.id.socialComponents2).apply {
            setOnLikeClickListener(FileDetailsClickListener(this@FileDetailsActivity, 2))
            setOnLikeCountListener(LongClickHandler(this@FileDetailsActivity))
        }
        // The sheet callback gets the activity, so sheet state changes can update its views.
        behavior.addBottomSheetCallback(FileDetailsSheetCallback(this))

        detailsViewModel.likeCount.observe(this, FileDetailsObserver(this, 2))
        detailsViewModel.commentCount.observe(this, FileDetailsObserver(this, 3))
    }

    /**
     * The press is consumed only when the sheet state is 3 and the container height is
     * MATCH_PARENT; the sheet then collapses and the activity stays open.
     */
    override fun onBackPressed() {
        val behavior =
            BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer))
        var superBackPressAllowed = true

        //check if comment fragment is expanded
        if (behavior.state == 3 && findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer).layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            //comments are expanded , so collapse
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            superBackPressAllowed = false
        } else {
            // Here the comments fragment handles the press first, and super.onBackPressed still
            // runs afterwards.
            val commentsFragment =
                supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
            commentsFragment.doBackPress()
        }
        if (superBackPressAllowed) {
            super.onBackPressed()
        }
    }

    /**
     * Picking a sender in the timeline opens that sender through the app navigator.
     */
    override fun onItemSelected(sender: Sender) {
        navigator().show(sender)
    }

    override fun <T : MoreOption> onCopyLink(moreOptionItem: T) {
        // Does nothing until the loaded details have data; the link is built from that file's id,
        // sender id and name.
        detailsViewModel.fileDetails.value?.data?.run {
            copyToClipboard(
                this@FileDetailsActivity,
                navigator().createLink(
                    DocumentMoreOption(
                        id,
                        senderId,
                        name
                    )
                )
            )
        }
    }

    override fun <T : MoreOption> onReport(moreOptionItem: T) {
    }

    override fun <T : MoreOption> onDelete(moreOptionItem: T) {
        super.onDelete(moreOptionItem)
    }
}

/** Lets the comments handle the back press first. */
private fun CommentsFragment.doBackPress() = handleBackPressed()

/** Puts [text] on the clipboard. */
private fun copyToClipboard(context: android.content.Context, text: String) = context.copyToClipboard(text)
