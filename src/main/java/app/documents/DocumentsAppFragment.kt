/*
 * Documents screen that lists a folder's files and routes taps on them. Its view model, list
 * adapter, layout manager and decoration are resolved lazily, the last three from the Koin scope.
 * The adapter calls back through FileActionListener, and the options sheet calls back through
 * TimelineItemOptionsCallback. The view model's showAuthor flag switches the look and the folder
 * handling: with it, folders open a new documents screen; without it, they go to the host's
 * FolderClickListener.
 */
package app.documents

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.hoc081098.viewbindingdelegate.viewBinding
import app.chat.attachment.copyToClipboard
import app.features.BaseScreen
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.timeline.TimelineBottomSheet
import app.timeline.TimelineItemOptionsCallback
import app.ui.binding.FragmentDocumentsAppBinding
import app.ui.clicks.ObserverDispatcher
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import android.widget.ProgressBar
import com.quaranix.reisser.engage.android.R
import core.toFileArgument
import recyclerview.ColleaguesDecoration

class DocumentsAppFragment : BaseScreen(R.layout.fragment_documents_app), FileActionListener,
    TimelineItemOptionsCallback {

    /**
     * Built on first access without locking, which assumes main-thread use; the fragment owns it
     * through ViewModelOwner.
     */
    val viewModel: DocumentsAppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DocumentsAppViewModel>(
            null,
            { ViewModelOwner(this, this) },
            null
        )
    }

    val binding: FragmentDocumentsAppBinding by viewBinding(FragmentDocumentsAppBinding::bind)

    /**
     * Resolved on first use. The layout manager's factory calls requireContext, so none of these
     * should be touched before attach.
     */
    val adapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<DocumentsAppFileAdapter>()
    }

    private val layoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<LinearLayoutManager>()
    }

    private val itemDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<ColleaguesDecoration>()
    }

    /**
     * Non-null only while attached to a host that implements FolderClickListener. When it is null,
     * folder taps without showAuthor do nothing.
     */
    private var folderListener: FolderClickListener? = null

    override fun <T : MoreOption> onCopyLink(moreOptionItem: T) {
        // The cast throws for other MoreOption types; after detach, context is null and nothing is
        // copied.
        val documentUrl = featureModule.buildDocumentUrl(moreOptionItem as DocumentMoreOption)
        context?.copyToClipboard(documentUrl)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FolderClickListener) {
            this.folderListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers are owned by the fragment's lifecycle, not the view's, so they outlive
        // view recreation.
        viewModel.currentFolder.observe(this, DetailsObserver.instance)
        viewModel.files.observe(this, ObserverDispatcher(this))
    }

    override fun onDetach() {
        super.onDetach()
        // Keeps the detached fragment from holding or calling the old activity.
        folderListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            setViewModel(this@DocumentsAppFragment.viewModel)
            setLifecycleOwner(viewLifecycleOwner)
            documentsList.apply {
                // The this@ qualifiers matter: inside apply, bare layoutManager would name the
                // RecyclerView's own property, and bare viewModel the binding's.
                layoutManager = this@DocumentsAppFragment.layoutManager
                setEmptyView(tagsLayout)
                setProgressBar(loadingProgress)
                // The list starts in its loading state, with its empty view and progress bar
                // registered.
                setStateView(RecyclerViewSupportingEmptyState.ViewState.LOADING)
                if (this@DocumentsAppFragment.viewModel.showAuthor) {
                    addItemDecoration(this@DocumentsAppFragment.itemDecoration)
                }
            }

            subtitle.apply {
                setOnClickListener { this@DocumentsAppFragment.viewModel.onBreadcrumbClick() }
                // With showAuthor, the breadcrumb is hidden, the decoration added and the
                // background set to n35; without it, the breadcrumb shows on a white background.
                visibility = if (this@DocumentsAppFragment.viewModel.showAuthor) View.GONE else View.VISIBLE
            }

            rootLayout.setBackgroundResource(
                if (this@DocumentsAppFragment.viewModel.showAuthor) R.color.n35 else R.color.background_white
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set only for a non-blank root id. The cast requires an AppCompatActivity
        // host, and a missing action bar skips the call.
        viewModel.appRootId?.let {
            if (it.isNotBlank()) {
                (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(viewModel.appRootId)
            }
        }
    }

    override fun <T : MoreOption> onReport(moreOptionItem: T) {
    }

    override fun showFileOptions(file: FileDetails) {
        val bottomSheet = TimelineBottomSheet()
        // callback = this routes the sheet's choices back to onCopyLink and onReport here.
        bottomSheet.showOptions(
            childFragmentManager,
            DocumentMoreOption(
                file.id,
                file.senderId,
                file.name
            ),
            false,
            callback = this
        )
    }

    override fun onFileClick(file: FileDetails) {
        // A null folder flag is treated as a file.
        if (file.folder == true) {
            if (viewModel.showAuthor) {
                featureModule.openDocumentsApp(file.id, file.senderId, file.name)
            } else {
                folderListener?.onFolderClick(file)
            }
        } else {
            featureModule.openFileDetails(toFileArgument(file))
        }
    }

}

// The list's setters in the form the documents screen calls them.
private fun RecyclerViewSupportingEmptyState.setProgressBar(progressBar: ProgressBar?) {
    this.progressBar = progressBar
}

private fun RecyclerViewSupportingEmptyState.setStateView(stateView: RecyclerViewSupportingEmptyState.ViewState?) {
    this.stateView = stateView
}
