/*
 * Fetches one file's details from the API and, when the call succeeds with a body, refreshes the
 * like and comment counts, looks up the sender, stores the details with the sender's name and runs
 * the attachment sync. The raw response is emitted to the collector afterwards, whether or not the
 * call succeeded.
 */
package app.repository2

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FetchFileDetailsBody(
    private val repository: FileDetailsRepository,
    private val fileId: String,
    private val channelId: String,
    private val collector: FlowCollector<Response<FileDetailsResponse>>
) {
    suspend fun fetch() {
        val response = repository.api.getFileDetails(fileId, channelId)
        if (response.isSuccessful) {
            val fileDetails = response.unwrapBody()?.let {
                // The sender lookup below is made with the file's id, not with any field of the
                // response.
                val senderId = fileId
                val details = it.toFileDetails()
                repository.fetchAndMap(
                    DetailLikesSuspendLambda(
                        repository = repository,
                        details = details
                    ), { repository.applyLikeCounts(it, details) }
                )
                repository.fetchAndMap(
                    block = DetailCommentCountSuspendLambda(
                        details = details,
                        repository = repository
                    ), call = {
                        repository.getDetailCommentCount(
                        details = details
                    ) }
                )
                val senderDetails =
                    repository.api.getSenderById(senderId).unwrapBody()
                repository.fileDetailsDao.insertIfAbsent(
                    details.copy(
                        authorName = senderDetails?.displayName,
                        sender = senderDetails
                    )
                )
                // The attachment sync uses the details without the sender data
                details
            }
            // A successful response with no body skips the attachment sync but is still emitted.
            if (fileDetails != null) {
                repository.syncAttachment(fileDetails)
            }
        }
        // Emission comes only after all the syncing, so an exception thrown earlier means the
        // collector receives nothing.
        collector.emit(response)
    }
}
