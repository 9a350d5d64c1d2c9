/*
 * Runs a two-way paged sync. startSync launches a backward loop and a forward loop that run at the
 * same time. Each loop fetches pages one after another and passes every page to a single actor.
 * The actor turns each page into R and sends it to the returned channel, pausing 400 ms after each
 * item. Subclasses supply the first-page fetches, the follow-up fetchPage, the transform and
 * whether each direction exists. Each later page starts from the boundary updatedId of the page
 * before it.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import retrofit2.Response

abstract class BaseSyncer<T : UpdatableItem, R>(private val dispatcher: CoroutineContext) : CoroutineScope {
    /**
     * Reads job on every access, so once startSync stores the caller's job, all later launches
     * become its children and cancelling that job stops the sync.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    abstract fun fetchBackward(): Deferred<Response<ContentResponse<T>>>
    abstract fun fetchForward(): Deferred<Response<ContentResponse<T>>>
    abstract fun transform(response: Response<ContentResponse<T>>): R
    open fun shouldContinue(sortDirection: SortDirection): Boolean = true
    abstract fun hasBackward(): Boolean
    abstract fun hasForward(): Boolean

    /**
     * Stays a SupervisorJob only until startSync replaces it.
     */
    private var job: Job = SupervisorJob()

    /**
     * Initiates the sync
     *
     * @return a channel of type R to listen on, it is closed when the sync finishes.
     */
    fun startSync(job: Job): ReceiveChannel<R> {
        // Must run before launch, because coroutineContext picks up the job at that moment.
        this.job = job
        val outputChannel = Channel<R>()
        launch(coroutineContext) {

            // Completed once the write actor has finished.
            val actorJob = CompletableDeferred<Unit>()
            try {
                val sendChannel =
                    actor<Response<ContentResponse<T>>> {
                        try {
                            for (response in channel) {
                                outputChannel.send(transform(response))
                                // outputChannel has no buffer, so send waits until the receiver
                                // takes the item; the delay then adds a pause between items.
                                delay(400)
                            }
                        } catch (ignore: CancellationException) {
                            // Cancellation is passed on to the parent.
                            throw ignore
                        } catch (throwable: Throwable) {
                            // Any other error --> inform the receiver about this.
                            outputChannel.close(throwable)
                        } finally {
                            // Completing in finally lets the await below return even when the
                            // actor failed.
                            actorJob.complete(Unit)
                        }
                    }

                val fetchBackwardDeferred =
                    async {
                        if (hasBackward()) {
                            fetchAllPagesFromResultSequentially(
                                {
                                    fetchBackward().await()
                                }, sendChannel
                            )
                        }
                    }

                val fetchForwardDeferred =
                    async {
                        if (hasForward()) {
                            fetchAllPagesFromResultSequentially(
                                {
                                    fetchForward().await()
                                }, sendChannel
                            )
                        }
                    }

                // Both loops share sendChannel, and the one actor takes their pages in turn, so
                // items from the two directions can interleave in the output.
                awaitAll(fetchForwardDeferred, fetchBackwardDeferred)

                // currently only one actor writing, so just let the actor finish
                sendChannel.close()
                // Waits until pages already queued are transformed and sent, so the finally block
                // does not close the output too early.
                actorJob.await()
            } catch (e: CancellationException) {
                // the job of this syncer was cancelled
                throw e
            } catch (e: Exception) {
                // Errors other than cancellation reach the receiver as the close cause.
                Logger.d(e)
                outputChannel.close(e)
            } finally {
                // Has no effect if the channel was already closed with an error above.
                outputChannel.close()
            }
        }
        return outputChannel
    }

    private suspend fun fetchAllPagesFromResultSequentially(
        block: suspend () -> Response<ContentResponse<T>>,
        channel: SendChannel<Response<ContentResponse<T>>>,
    ) {
        var fetchPage = block
        var response: Response<ContentResponse<T>>? = null
        do {
            try {
                // closes the channel on errors, throws any cancellation exception up to the parent job
                response = NetworkBoundResource {
                    val page = fetchPage()
                    channel.send(page)
                    page
                }
                // Stops after a page that reports itself as the last one.
                if (isLastPage(response)) {
                    break
                }
                // the next page continues from the boundary of the last one
                fetchPage = {
                    val lastResponse = response!!
                    val sortDirection = lastResponse.getSortDirection()
                    val boundary = boundaryId(lastResponse)
                    if (sortDirection == SortDirection.Desc) {
                        // For Desc the boundary goes in as updatedAfter, and for Asc as
                        // updatedBefore.
                        this@BaseSyncer.fetchPage(sortDirection, null, boundary).await()
                    } else {
                        this@BaseSyncer.fetchPage(sortDirection, boundary, null).await()
                    }
                }
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (throwable: Throwable) {
                // On error, the channel is closed with the error and the loop ends.
                channel.close(throwable)
                // Closing the shared channel with the error makes the actor's loop throw it once
                // the queued pages are drained, so the actor closes the output with that error.
                break
            }
            // The default shouldContinue returns true, so a loop ends only on the last page, on an
            // error or when a subclass override says to stop.
            if (!shouldContinue(response?.getSortDirection() ?: SortDirection.NO_DIRECTION)) {
                break
            }
        } while (true)
    }

    /**
     * For example, updatedIds 5, 9 and 7 give 9 for Desc and 5 for Asc. Empty content or any other
     * direction gives Long.MIN_VALUE. A null body throws here, and inside the fetch loop that ends
     * up in the error path.
     */
    internal fun boundaryId(response: Response<ContentResponse<T>>): Long {
        val content = response.body()!!.content

        val target = content.map { it.updatedId }

        return when (response.getSortDirection()) {
            SortDirection.Desc -> target.maxOrNull() ?: Long.MIN_VALUE
            SortDirection.Asc -> target.minOrNull() ?: Long.MIN_VALUE
            else -> Long.MIN_VALUE
        }
    }

    /**
     * A null response counts as not the last page.
     */
    fun isLastPage(response: Response<ContentResponse<T>>?) = response?.isLastPage() ?: false

    fun getSortDirection(response: Response<ContentResponse<T>>) = response.getSortDirection()

    abstract fun fetchPage(
        desc: SortDirection,
        updatedBefore: Long?,
        updatedAfter: Long?
    ): Deferred<Response<ContentResponse<T>>>
}
