package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.Transformations
import androidx.lifecycle.map
import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.channel.details.group.LoadingState
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.reisser.engage.android.R
import app.features.TranslationViewModel
import app.repository2.DocumentsAppRepository
import app.repository2.StringProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.common2.TrackedLiveData
import kotlin.coroutines.CoroutineContext

class DocumentsAppViewModel(
    val documentsAppRepository: DocumentsAppRepository,
    private val coroutineCtx: CoroutineContext,
    rootFolderId: String,
    senderId: String,
    val folderName: String?,
    val appRoot: Boolean,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Under a SupervisorJob, a failing child coroutine, such as a page load from
     * FilesBoundaryCallback, does not cancel its siblings or this scope.
     */
    private var job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    val loadingState = TrackedLiveData<LoadingState>()

    /**
     * Starts at the root folder. Both switchMaps below react to every new identifier.
     */
    private val input = MutableLiveData<DocumentsAppFileIdentifier>().apply {
        postValue(DocumentsAppFileIdentifier(senderId, rootFolderId))
    }

    /**
     * Each identifier swaps in a fresh folder-details source (kind 0).
     */
    @Suppress("UNCHECKED_CAST")
    private val currentFolderLiveData = Transformations.switchMap(
        input,
        DocumentsSwitchFunction(
            this,
            0
        )
    ) as LiveData<FileDetails>
    val currentFolder get() = currentFolderLiveData


    /**
     * The list loads 10 items first and then pages of 10. The next page is requested one item
     * before the end.
     */
    val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(10)
        .setPrefetchDistance(1)
        .build()

    /**
     * Kind 1 builds the paged file list. A value equal to the previous one is not emitted again.
     */
    @Suppress("UNCHECKED_CAST")
    private val filesLiveData = Transformations.distinctUntilChanged(
        Transformations.switchMap(
            input,
            DocumentsSwitchFunction(
                this,
                1
            )
        )
    ) as LiveData<PagedList<FileUIListItem>>
    val files get() = filesLiveData

    /**
     * Author mode: the documents app shown as a root tab, where each folder opens a screen of its
     * own and rows get dividers.
     */
    val showAuthor: Boolean get() = appRoot

    /**
     * The action-bar title of the folder shown.
     */
    val appRootId: String? get() = folderName

    /**
     * The breadcrumb steps up to the parent of the folder shown; at the root nothing happens.
     */
    fun onBreadcrumbClick() {
        val folder = currentFolder.value ?: return
        input.value = DocumentsAppFileIdentifier(folder.senderId, folder.parentId ?: return)
    }

    val emptyStateText = translate(R.string.files_empty_state_state)
    val goBackText = translate(R.string.shared_go_back)

    /** The binding's title: the name of the folder shown. */
    @JvmField val lBreadCrumbs: LiveData<String> = currentFolderLiveData.map { folder: FileDetails? -> folder?.displayName ?: folder?.name.orEmpty() }
    /** The binding's breadcrumb subtitle, whose tap steps up a folder. */
    @JvmField val lBreadCrumbsTitle: LiveData<String> = goBackText
}
