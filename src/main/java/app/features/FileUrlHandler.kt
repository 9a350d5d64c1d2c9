/*
 * Opens a file or folder named by two URL segments. It observes file details on
 * navigator.apiScheduler and passes them through stopAfter with a predicate that matches any
 * non-Loading value. FileDetailsCollector then acts on each value it receives.
 */
package app.features

import app.input.ClipboardHelper
import app.mappers.toFileInfo
import app.repository2.Resource
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.common2.stopAfter
import java.util.concurrent.CancellationException

class FileUrlHandler(
    private val navigator: UrlNavigator,
    private val segments: List<String>
) {
    suspend fun goToFileOrFolderFromUrl() {
        try {
            // segments needs at least two entries; with fewer, the index throws and the catch
            // below reports it as ModuleNotSupportedException.
            navigator.fileDetailsRepository.observeFileDetails(segments[0], segments[1])
                .flowOn(navigator.apiScheduler)
                .stopAfter { it !is Resource.Loading }
                .collect(FileDetailsCollector(navigator))
        } catch (e: Exception) {
            // Cancellation is rethrown to no one and left unreported, so a cancelled coroutine
            // does not surface as an error; every other failure is reported as the same exception
            // type.
            if (e !is CancellationException) {
                navigator.errorHandler.handle(ModuleNotSupportedException())
            }
        }
    }

    private class FileDetailsCollector(private val navigator: UrlNavigator) :
        FlowCollector<Resource<FileDetails>> {
        override suspend fun emit(value: Resource<FileDetails>) {
            if (value is Resource.Success) {
                // A Success carrying null data does nothing, and Loading values are ignored.
                value.data?.let { fileDetails ->
                    if (fileDetails.folder == true) {
                        navigator.navigator.openDocumentsApp(fileDetails.id, fileDetails.senderId, fileDetails.name)
                    } else {
                        navigator.navigator.openFileDetails(fileDetails.toFileInfo())
                    }
                }
            } else if (value is Resource.Error) {
                // An Error shows the no-permission toast only while a context is available.
                navigator.context?.let { context ->
                    ClipboardHelper.showToast(context, R.string.shared_no_permission_subtitle)
                }
            }
        }
    }
}
