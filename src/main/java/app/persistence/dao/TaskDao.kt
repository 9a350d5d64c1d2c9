/*
 * Declares Channel2 queries and maps them to the channel-side names that callers use. Each
 * single-channel adapter derives from the Flowable of getTask: getChannel converts it to an
 * Observable, channelById returns it as is, and loadChannel takes its first element as a Maybe.
 */
package app.persistence.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.channel.model.ChannelListItemModelRoom
import app.channel.model.ChannelWithContact
import app.model.Channel2
import app.model.ChannelMemberItem

abstract class TaskDao : BaseDao<Channel2>() {

    abstract fun getTask(id: String): io.reactivex.Flowable<Channel2>

    abstract fun isTaskDone(taskId: String): io.reactivex.Single<Boolean>

    abstract fun updateTask(tagId: String, updatedAt: Long, channelId: String)

    abstract fun deleteTask(id: String)

    abstract fun pageTasks(id: String): DataSource.Factory<Int, ChannelMemberItem>

    abstract fun pageTaskItems(query: SupportSQLiteQuery?): DataSource.Factory<Int, ChannelListItemModelRoom>

    abstract fun countTaskItems(senderId: String): io.reactivex.Maybe<Long>

    abstract fun listTaskLinks(taskId: String): io.reactivex.Flowable<List<ChannelWithContact?>>

    // The channel-side names the screens and the socket consumer call.
    fun getChannel(id: String): io.reactivex.Observable<Channel2> = getTask(id).toObservable()

    fun channelById(id: String): io.reactivex.Flowable<Channel2> = getTask(id)

    /**
     * firstElement completes empty if the Flowable completes without emitting, and stops listening
     * after the first row.
     */
    fun loadChannel(id: String): io.reactivex.Maybe<Channel2> = getTask(id).firstElement()

    /**
     * A null query is passed on to pageTaskItems as is.
     */
    fun getChannels(query: SupportSQLiteQuery?): DataSource.Factory<Int, ChannelListItemModelRoom> = pageTaskItems(query)

    fun getChannelContacts(id: String): DataSource.Factory<Int, ChannelMemberItem> = pageTasks(id)
}
