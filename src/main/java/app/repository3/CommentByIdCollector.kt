/*
 * Turns a fetched comment response into a stream of locally observed comments. When the stored
 * response has a body, a one-item flow runs CommentEmitAllCollector once. That collector
 * subscribes to the interactor's observed comment for commentIds and passes every non-null value
 * through CommentFlowWrapper and CommentEmitter into the outer collector as Resource.Success.
 */
package app.repository3

import app.repository2.Resource
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import retrofit2.Response

// Once the fetched comment is present, emits the locally observed comment as success resources.
internal class CommentByIdCollector(
    private val response: Response<Comment>,
    private val collector: FlowCollector<Resource<Comment>>,
    private val interactor: CommentsInteractor,
    private val commentIds: String,
) :
    FlowCollector<Response<Comment>> {
    override suspend fun emit(value: Response<Comment>) {
        val body = response.body()
        // A response without a body emits nothing downstream, so the outer collector gets no
        // resource from this call.
        if (body != null) {
            val networkFlow = flow<Comment> {
                emit(body)
            }

            // The flow holds only the body, so CommentEmitAllCollector.emit runs exactly once per
            // response.
            networkFlow.collect(
                CommentEmitAllCollector(
                    collector,
                    interactor,
                    commentIds
                )
            )
        }
    }

    class CommentEmitAllCollector(
        private val collector: FlowCollector<Resource<Comment>>,
        private val interactor: CommentsInteractor,
        private val commentIds: String,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null values from the observed source are dropped, so only comments that are present
            // become Success resources.
            val commentFlow = interactor.observeComment(commentIds).filterNotNull()
            // emitAll suspends here until the observed flow completes, so every later local change
            // still reaches the collector.
            collector.emitAll(CommentFlowWrapper(commentFlow))
        }

        class CommentFlowWrapper(private val flow: Flow<Comment>) : Flow<Resource.Success<Comment>> {
            override suspend fun collect(collector: FlowCollector<Resource.Success<Comment>>) {
                flow.collect(CommentEmitter(collector))
            }

            class CommentEmitter(private val collector: FlowCollector<Resource.Success<Comment>>) :
                FlowCollector<Comment> {
                override suspend fun emit(item: Comment) {
                    collector.emit(Resource.Success(item))
                }
            }
        }
    }
}
