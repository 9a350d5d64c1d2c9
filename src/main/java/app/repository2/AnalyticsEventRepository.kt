/*
 * Records analytics events in analyticsDao and passes this repository to ReachedEntitiesSender and
 * VisitedEntitiesSender, both as constructor argument and as call argument, for the upload of
 * reached and visited entities. getAccessToken yields the token either from preferences or from
 * the API.
 */
package app.repository2

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.model.AnalyticsEntity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class AnalyticsEventRepository(coroutineCtx: CoroutineContext, database: CoyoDatabase, val sharedPrefsStorage: SessionPrefs, errorHandler: ErrorHandler, val coyoApiInterface: CoyoApiInterface) : BaseRepository(errorHandler), CoroutineScope {

	override val coroutineContext: CoroutineContext = coroutineCtx

	val analyticsDao = database.timedSync()

	/**
	 * In API context the stored access token is returned without a network call; otherwise a JWT
	 * is fetched, a missing body or token yields an empty string, and an unsuccessful response
	 * throws IOException.
	 */
	suspend fun getAccessToken(): String {
		if (sharedPrefsStorage.isApiContext) {
			return sharedPrefsStorage.accessToken
		}

		val jwtResponse = coyoApiInterface.getJWTToken()
		if (jwtResponse.isSuccessful) {
			return jwtResponse.body()?.token ?: ""
		} else {
			throw IOException("Couldn't fetch Access Token")
		}
	}

	fun trackEvent(entityId: String, eventType: AnalyticsEventType) {
		analyticsDao.insertIfAbsent(AnalyticsEntity(id = entityId, eventType = eventType))
	}

	fun sendReachedEntities() = ReachedEntitiesSender(this).sendReachedEntitiesToServer(this)

	fun sendVisitedEntities() = VisitedEntitiesSender(this).sendVisitedEntitiesToServer(this)

	companion object {
		// These event types count as articles; pageEventTypes below does the same for pages and
		// workspaces.
		val articleEventTypes = listOf(
			AnalyticsEventType.WIKI_ARTICLE,
			AnalyticsEventType.BLOG_ARTICLE,
			AnalyticsEventType.TIMELINE_ITEM
		)
		val pageEventTypes = listOf(
			AnalyticsEventType.PAGE,
			AnalyticsEventType.WORKSPACE
		)
	}
}
