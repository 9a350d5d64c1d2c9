package app.repository3

import app.persistence.dao.AppDao
import app.persistence.dao.ReactionDao
import com.quaranix.messenger.android.io.model.receive.AppResponse
import app.model.News
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The stored app [appId] as it changes, once it is stored. */
fun AppDao.getAppFlow(appId: String): Flow<AppResponse> = observeApp(appId).filterNotNull()

/** The stored news article [articleId] as it changes, once it is stored (the DAO's observeReactors reads it). */
fun ReactionDao.observeNews(articleId: String): Flow<News> = observeReactors(articleId).filterNotNull()
