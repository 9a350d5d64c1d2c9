package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.jvm.internal.Ref
import retrofit2.Response

private suspend fun pagedSyncAwaiter(requestRef: Ref.ObjectRef<Response<ContentResponse<UpdatableItem>>>, fetcher: BaseSyncer<UpdatableItem, Any>): Response<ContentResponse<UpdatableItem>> {
    // It doesn't matter if sort direction is forward or backward. Both are lists
    // and might contain boundary id's.
    val forwardId = if (requestRef.element.getSortDirection() == SortDirection.FORWARD) fetcher.boundaryId(requestRef.element) else null
    // Only the id matching the response's direction is set. A FORWARD response gives forwardId =
    // boundary and backwardsId = null.
    val backwardsId = if (requestRef.element.getSortDirection() == SortDirection.BACKWARD) fetcher.boundaryId(requestRef.element) else null
    // Suspends until the fetched page completes.
    return fetcher.fetchPage(requestRef.element.getSortDirection(), forwardId, backwardsId).await()
}
