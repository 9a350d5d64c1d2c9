/*
 * Runs the request held in the ref once; a successful response is sent into the channel and also
 * returned, suspending until the channel accepts it, while an unsuccessful one throws
 * UnsuccessfulRequestException and sends nothing.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel
import retrofit2.Response

private suspend fun pagedSyncFetcher(block: Ref.ObjectRef<suspend () -> Response<ContentResponse<UpdatableItem>>>, channel: SendChannel<Response<ContentResponse<UpdatableItem>>>): Response<ContentResponse<UpdatableItem>> {
    val response = block.element()

    if (response.isSuccessful) {
        channel.send(response)
        return response
    } else {
        throw UnsuccessfulRequestException
    }
}
