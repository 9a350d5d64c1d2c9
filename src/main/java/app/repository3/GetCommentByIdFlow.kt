/*
 * Loads one comment as a stream of Resource values: it first emits Loading, then reads the
 * comment's current cached value once. If that value exists, every later cached value is emitted
 * as Success. If it does not, the comment is fetched over the network and each response goes to
 * CommentFetchCollector. Its function type lets an instance be passed where a flow-builder block
 * is expected.
 */
package app.repository3

import app.repository2.NetworkBoundResourceEmitter
import app.repository2.Resource
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

class GetCommentByIdFlow(
    private val repository: CommentsInteractor,
    private val commentId: String,
    private val extraKey: String,
) : suspend (FlowCollector<Resource<Comment>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Resource<Comment>>) {
        collector.emit(Resource.Loading())
        // first() is read once, so the choice between cache and network is made only at the start,
        // and later database changes cannot switch it.
        val preExisting = repository.observeComment(commentId).first()
        // A cached comment is served as is; only a missing one is fetched from the network.
        if (preExisting != null) {
            // The observation is subscribed to again, so later changes to the stored comment keep
            // reaching the collector; filterNotNull drops emissions where no comment is stored.
            collector.emitAll(WrappedCommentFlow(repository.observeComment(commentId).filterNotNull()))
        } else {
            collector.emit(Resource.Loading(preExisting))
            // extraKey goes only to the fetch; commentId is used only for the cache reads that
            // follow the response.
            flow { FetchCommentCoroutine(repository, extraKey).invoke(this) }
                    .collect(
                            CommentFetchCollector(
                                    collector,
                                    repository,
                                    commentId
                            )
                    )
        }
    }

    /**
     * Only Success values come out of this adapter, one for each comment the wrapped flow emits.
     */
    class WrappedCommentFlow(private val flow: Flow<Comment>) :
            Flow<Resource<Comment>> {

        override suspend fun collect(collector: FlowCollector<Resource<Comment>>) {
            flow.collect(WrappingCollector(collector))
        }

        class WrappingCollector<T : Any>(private val collector: FlowCollector<Resource<T>>) :
                FlowCollector<T> {

            override suspend fun emit(value: T) {
                return collector.emit(Resource.Success(value))
            }
        }
    }

    /**
     * Each network Response is routed here to either the success path or the error path.
     */
    class CommentFetchCollector(
        private val collector: FlowCollector<Resource<Comment>>,
        private val repository: CommentsInteractor,
        private val commentId: String
    ) : FlowCollector<Response<Comment>> {

        override suspend fun emit(value: Response<Comment>) {
            if (value.isSuccessful) {
                // For a 2xx response, NetworkBoundResourceEmitter builds a flow from the response,
                // and CommentByIdCollector collects it with the response, the downstream
                // collector, the repository and the id.
                flow { NetworkBoundResourceEmitter(value).invoke(this) }
                        .collect(
                                CommentByIdCollector(
                                        value,
                                        collector,
                                repository,
                                commentId
                                )
                        )
            } else {
                value.raw()
                // The handler gets the UnsuccessfulRequestException object and no details from the
                // response; emitAll then suspends until NetworkResultFlow, built from the cached
                // comment and the response, completes.
                repository.errorHandler.handle(UnsuccessfulRequestException)
                collector.emitAll(
                        NetworkResultFlow(
                                repository.observeComment(commentId),
                                value
                        )
                )
            }
        }

    }
}
