/*
 * Builds a cold flow that first emits Loading, then runs the sender request inside fetch and emits
 * Success or Error. Any exception other than cancellation is passed to errorHandler and becomes an
 * Error.
 */
package app.repository2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.Sender
import sync.fetch

fun FileDetailsRepository.fetchSenderDetails(
    senderId: String
): Flow<Resource<Sender>> = flow {
    emit(Resource.Loading(null))
    try {
        fetch({
            emit(api.getSenderById(senderId).let {
                // An unsuccessful response or a null body both become an Error, so Success always
                // carries a converted Sender.
                if (!it.isSuccessful) {
                    Resource.Error(it.message())
                } else {
                    it.body()?.let { files ->
                        Resource.Success(files.toSender())
                    } ?: Resource.Error("no data", null)
                }
            })
        })

    } catch (exception: Exception) {
        // A cancellation is caught but is neither reported nor emitted.
        if (exception !is CancellationException) {
            errorHandler.handle(exception)
            emit(Resource.Error(exception.localizedMessage ?: "", null))
        }
    }
}
