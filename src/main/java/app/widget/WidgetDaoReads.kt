/*
 * Maps the widget repository's read names onto calls of the role, channel meta, file and
 * conversation DAOs. Most pass their arguments straight to one query. observeWidgets wraps
 * getRoles in a cold flow, so each collector runs the query anew, and getWidget turns a missing
 * row into an exception.
 */
package app.widget

import app.model.PollAnswer
import app.model.Widget
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.FileDao
import app.persistence.dao.RoleDao
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import app.model.VideoPreviewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The widget repository's names for the DAO reads it uses.

/** One read of the parent's widgets, emitted once. */
internal fun RoleDao.observeWidgets(parentId: String): Flow<List<Widget>> = flow { emit(getRoles(parentId)) }

/**
 * Throws NullPointerException when no widget is stored under widgetId.
 */
internal suspend fun RoleDao.getWidget(widgetId: String): Widget = getRole(widgetId)!!

internal suspend fun ChannelMetaDao.get(widgetId: String): VideoPreviewData? = getChannelMeta(widgetId)

internal suspend fun FileDao.findFileDetails(fileId: String, senderId: String?): FileDetails? = getFile(fileId, senderId)

internal suspend fun ConversationDao.countVotes(widgetId: String): Int = getTotal(widgetId)

internal suspend fun ConversationDao.getAnswers(widgetId: String): List<PollAnswer> = getList(widgetId)

internal suspend fun ConversationDao.countSelectedAnswers(widgetId: String, selected: Boolean): Int =
    getCount(widgetId, selected)
