/*
 * Keeps time tracking entries in a bookmark DAO and uploads them to the server. setStartTime and
 * setEndTime launch their work in this repository's own scope, which uses the injected context.
 * getAllTracking turns the stored bookmarks into TimeTracking models. sendToServer gets a token,
 * posts the list, and clears the local table only after the server accepts it.
 */
package app.repository2

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.moreoptions.TimeTracking
import app.persistence.dao.BookmarkDao
import app.sync.retryIO
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Repository for the [TimeTracking] model
 */
class TimeTrackingRepository(val timeTrackingDao: BookmarkDao,
                                    private val sharedPrefsStorage: SessionPrefs,
                                    private val errorHandler: ErrorHandler,
                                    private val coyoApiInterface : CoyoApiInterface,
                                  private val coroutineCtx: CoroutineContext)
    : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx

    /**
     * Returns the launched Job at once and does not wait for the write to finish.
     */
    fun setStartTime(startTime: Long) = launch { SetStartTimeCoroutine(this@TimeTrackingRepository, startTime).execute() }

    fun setEndTime(endTime: Long) = launch { SetEndTimeCoroutine(this@TimeTrackingRepository, endTime).execute() }

    /**
     * Returns all the time tracking objects present in the db
     */
    suspend fun getAllTracking(): List<TimeTracking> {
        val models = arrayListOf<TimeTracking>()

        timeTrackingDao.getBookmarks().forEach {
            models.add(TimeTracking(it.entityId,it.startTime,it.endTime))
        }

        return models
    }

    suspend fun sendToServer(timeTrackings: List<TimeTrackingRequest>)
    {
        try {

            // IOExceptions thrown inside this block reach retryIO, and anything that escapes it is
            // caught below and passed to the error handler.
            retryIO {
                // In API context the stored access token is used. Otherwise a JWT is requested,
                // and a missing body or token becomes an empty string.
                val authToken =     if(sharedPrefsStorage.isApiContext())
                                        sharedPrefsStorage.getAccessToken()
                                    else
                                        coyoApiInterface.getJWTToken().body()?.token.orEmpty()

                // An empty token counts as a failure, just like an unsuccessful response.
                if(authToken.isNotEmpty())
                {
                    val response = coyoApiInterface.saveTimeTracking(authToken,timeTrackings)
                    if(response.isSuccessful)
                    {
                        // This clears every bookmark, not only the uploaded ones, and it runs only
                        // after a successful response.
                        timeTrackingDao.clearBookmarks()
                    }
                    else
                    {
                        throw IOException()
                    }
                }
                else
                {
                    throw IOException()
                }
            }

        }catch (e : Exception)
        {
            // Errors are reported here and not rethrown, so the caller cannot tell from the return
            // value whether the upload succeeded.
            errorHandler.handle(e)
        }
    }
}
