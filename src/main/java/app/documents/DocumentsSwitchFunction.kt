/*
 * Turns a folder identifier into the LiveData that the view model switches to each time its input
 * changes. Kind 0 starts a repository refresh in the view model's scope and observes the folder's
 * stored details. Any other kind builds a paged list of the folder's files, whose boundary
 * callback fetches more when the end is reached.
 */
package app.documents

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import com.quaranix.messenger.android.feature.channel.details.group.LoadingState
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Switch function of the view model: kind 0 yields the details of the current folder,
 * any other kind the paged list of its files.
 */
class DocumentsSwitchFunction(private val viewModel: DocumentsAppViewModel, private val kind: Int) :
    Function<DocumentsAppFileIdentifier?, LiveData<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: DocumentsAppFileIdentifier?): LiveData<Any> {
        when (kind) {
            0 -> {
                var output: LiveData<FileDetails>? = null
                // The refresh runs beside the observation below, and loadingState reports LOADING
                // and then DONE around the repository call.
                if (input != null) viewModel.viewModelScope.launch {
                    viewModel.loadingState.postValue(LoadingState.LOADING)
                    viewModel.documentsAppRepository.loadFiles(input!!.senderId, input.fileId, 0, true)
                    viewModel.loadingState.postValue(LoadingState.DONE)
                }
                input?.let { identifier ->
                    output = viewModel.documentsAppRepository.fileDao.observeFiles(identifier.fileId)
                        .distinctUntilChanged()
                        .asLiveData(viewModel.viewModelScope.coroutineContext) as LiveData<FileDetails>

                }
                if (output == null) {
                    // With a null identifier, observers get FileDetails.EMPTY instead of no value.
                    output = MutableLiveData<FileDetails>().apply {
                        value = FileDetails.EMPTY
                    }
                }
                return output!! as LiveData<Any>
            }
            else -> {
                // A null identifier pages with empty sender and folder ids.
                val mappedFiles = viewModel.documentsAppRepository.fileDao.pageFiles(
                    input?.senderId ?: "",
                    input?.fileId ?: ""
                )
                    .map(FileDetailsMapper::toListItem)

                // Initial load size, page size and prefetch distance come from the view model's
                // shared config.
                return LivePagedListBuilder(mappedFiles, viewModel.pagedListConfig)
                    .setBoundaryCallback(FilesBoundaryCallback(viewModel, input))
                    .build() as LiveData<Any>
            }
        }
    }
}
