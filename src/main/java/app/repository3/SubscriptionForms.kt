package app.repository3

import app.persistence.dao.FileDao
import app.persistence.dao.ReactionDao
import app.persistence.dao.TimelineDao
import app.persistence.dao.WikiDao

/*
 * Marking stored items as subscribed for notifications: each DAO's query that sets
 * subscribedForNotifications, whatever its name.
 */

fun TimelineDao.setSubscribed(ids: List<String>, subscribed: Boolean) = setLikedAll(ids, subscribed)

fun ReactionDao.setSubscribed(ids: List<String>, subscribed: Boolean) = setReactedAll(ids, subscribed)

fun FileDao.setSubscribed(ids: List<String>, subscribed: Boolean) = setFilesLiked(ids, subscribed)

fun WikiDao.setSubscribed(ids: List<String>, subscribed: Boolean) = setWikiLiked(ids, subscribed)
