package app.documents

import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.channel.details.group.LoadingState
import kotlinx.coroutines.launch

/**
 * Boundary callback that loads further files of the folder
 * whenever the paged list has reached its last item.
 */
class FilesBoundaryCallback(
    private val viewModel: DocumentsAppViewModel,
    private val input: DocumentsAppFileIdentifier?
) : PagedList.BoundaryCallback<FileUIListItem>() {

    /**
     * This runs in the view model's own scope, so its SupervisorJob keeps a failed load from
     * cancelling other work.
     */
    override fun onItemAtEndLoaded(itemAtEnd: FileUIListItem) {
        viewModel.launch {
            viewModel.loadingState.postValue(LoadingState.LOADING)
            val identifier = input!!
            viewModel.documentsAppRepository.run {
                // Integer division gives the offset: 65 stored files give 65 / 30 = 2, and so do
                // 60.
                loadFiles(
                    parentId = identifier.senderId,
                    id = identifier.fileId,
                    // next page, derived from the number of files already stored (30 per page)
                    page = fileDao.countFileRefs(
                        identifier.senderId,
                        identifier.fileId
                    ) / 30,
                    false
                )
            }

            viewModel.loadingState.postValue(LoadingState.DONE)
        }

    }

}
