/*
 * Abstract base screen for one timeline item's details that shares its view model and callbacks
 * with the host activity. onAttach takes the view model and both listeners from the activity, and
 * onCreate then builds the attachments adapter, layout manager and spacing decoration. Between
 * onStart and onStop it observes the item with mentions, rebinding click listeners and reporting
 * any carried error on each emission. The more-option callbacks copy a link built from the stored
 * domain, start a deletion in the view model's scope, or open reporting, while URL results go to
 * the home module's navigation.
 */
package app.timeline.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.TextResultCallback
import app.chat.attachment.copyToClipboard
import app.common2.systemDpToPx
import app.error.ErrorHandler
import app.features.BaseScreen
import app.features.UrlNavigator
import app.image.AvatarImageLoader
import app.model.Sender
import app.moreoptions.MoreOption
import app.timeline.TimelineItemOptionsCallback
import app.timeline.TimelineItemSelectListener
import app.timeline.TimelineItemUpdateListener
import app.timeline.snack
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import recyclerview.SpacingDecoration

abstract class TimelineDetailsFragment : BaseScreen(), TextResultCallback, TimelineItemOptionsCallback, TimelineItemSelectListener {

    /**
     * Koin resolves these three on first access, not when the fragment is constructed.
     */
    val markwon: io.noties.markwon.Markwon by inject()

    val imageLoader: AvatarImageLoader by inject()

    val errorHandler: ErrorHandler by inject()

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TimelineDetailsViewModel

    //layout managers
    lateinit var linearLayoutManager: NonScrollingLinearLayoutManager

    //adapters
    lateinit var attachmentsAdapter: TimelineDetailsAdapter

    //decorations
    lateinit var attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration

    //activity callbacks
    lateinit var activityCallbacks: TimelineItemUpdateListener

    /**
     * Both callback fields are the host activity itself, cast in onAttach.
     */
    lateinit var moreOptionsCallbacks: TimelineItemSelectListener

    /** Renders the items' markdown texts. */
    val sessionManager: MarkdownText by lazy { MarkdownText(markwon) }

    /** Loads the avatars, covers and images of the items. */
    val attachmentsRepository: AvatarImageLoader get() = imageLoader

    /** The list of link and video previews and attachments, and its layout manager. */
    val previewsAdapter: TimelineDetailsAdapter get() = attachmentsAdapter
    /**
     * Alias for linearLayoutManager, so it has the same lateinit rule: valid only after onCreate.
     */
    val linkPreviewLayoutManager: NonScrollingLinearLayoutManager get() = linearLayoutManager

    /** Shows [text] in a snackbar on this screen. */
    fun showSnackBar(text: String?) {
        // Safe call: nothing is shown while the fragment has no view, before its view is created
        // or after it is destroyed.
        view?.snack(text)
    }

    /** Turns markdown text into styled text. */
    class MarkdownText(private val markwon: io.noties.markwon.Markwon) {
        /**
         * Markwon parses and renders the markdown in one call; parse gives exactly the same
         * result.
         */
        fun toSpanned(text: String): android.text.Spanned = markwon.toMarkdown(text)

        fun parse(text: String): android.text.Spanned = toSpanned(text)
    }


    override fun onItemSelected(sender: Sender) {
        try {
            // Any exception from opening the sender falls through to the catch block below.
            featureModule.openSenderTarget(sender)
        } catch (e: Exception) {
            // On failure, shows each message that noPermissionSubtitle emits as a snackbar for as
            // long as the view lifecycle lasts.
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner) { errorMessage: String ->
                showSnackBar(errorMessage)
            }
        }
    }

    override fun <T: MoreOption> onCopyLink(moreOptionItem: T) {
        // The copied link is https, then the stored domain, then /timeline/item/, then the
        // option's item id.
        copyToClipboard(requireContext(),"https://${viewModel.sharedPrefsStorage.getDomain()}/timeline/item/${moreOptionItem.getTimelineItemId()}")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // All three casts throw ClassCastException unless the host is a TimelineDetailsActivity
        // that also implements both listener interfaces.
        viewModel = (context as TimelineDetailsActivity).viewModel
        activityCallbacks = context as TimelineItemUpdateListener
        moreOptionsCallbacks = context as TimelineItemSelectListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so context is the host activity here and the cast on the
        // next line holds.
        attachmentsAdapter = TimelineDetailsAdapter(imageLoader, this)
        linearLayoutManager = NonScrollingLinearLayoutManager(context as Activity)
        attachmentsSpacingItemDecoration = SpacingDecoration(systemDpToPx(4), 0)
    }

    override fun onStart() {
        super.onStart()
        // The owner is the fragment, not its view lifecycle, so onStop must remove the observer or
        // each later onStart would add another. Null wrappers are ignored.
        viewModel.timelineItemWithMentions.observe(this) { wrapper: TimelineDetailsViewModel.TimelineItemWithMentions? ->
                wrapper?.also { timelineWrapper: TimelineDetailsViewModel.TimelineItemWithMentions ->
                    bindItemClickListeners(timelineWrapper)
                    // Listeners are bound before the error is reported, so a wrapper carrying an
                    // error still gets them.
                    timelineWrapper.error?.let { throwable: Throwable ->
                        errorHandler.report(throwable)
                    }
                }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes every observer registered with this fragment as owner, including the one added
        // in onStart.
        viewModel.timelineItemWithMentions.removeObservers(this)
    }

    /**
     * Open so subclasses can bind further listeners; does nothing when the wrapper has no timeline
     * or timeline item.
     */
    open fun bindItemClickListeners(timelineItem: TimelineDetailsViewModel.TimelineItemWithMentions) {

        timelineItem.timeline?.timelineItem?.run {
            (view?.findViewById<View>(R.id.markAsReadTextView) as TextView).setOnClickListener {
                // A null unread flag falls to the else branch, same as false.
                if (unread == true) {
                    showSnackBar("https://${viewModel.sharedPrefsStorage.getDomain()}/timeline/item/$itemId")
                } else {
                    showSnackBar("marked as read")
                }
            }
            (view?.findViewById<View>(R.id.avatar_view_image) as ImageView).setOnClickListener {
                // Nothing happens when the item has no author or the author yields no sender.
                author?.toSender()?.let { onItemSelected(it) }
            }
        }
    }


    override fun <T: MoreOption> onDelete(moreOptionItem: T) {
        // Runs in the view model's coroutine scope, not one tied to this fragment.
        viewModel.launch {
            DeletePostAction(viewModel, moreOptionItem.getTimelineItemId()).invoke()
        }
    }

    override fun <T: MoreOption> onReport(moreOptionItem: T) {
        // Opens the report screen for this option's item id.
        featureModule.openReportItem(moreOptionItem.getTimelineItemId())
    }



    override fun onResult(url: String) {
        try {
            // Navigation failures are reported to the error handler instead of propagating.
            homeModule.navigateFromUrl(url)
        } catch (e: Exception) {
            errorHandler.report(e)
        }
    }

}
