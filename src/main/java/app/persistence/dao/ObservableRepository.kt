/*
 * Exposes a channel's drafts as a Flowable stream and, through getByChannelId, the same stream
 * converted to an Observable.
 */
package app.persistence.dao

import app.model.ChannelDraft
import io.reactivex.Flowable
import io.reactivex.Observable

/** Channel drafts (`channel_draft`), observed per channel. */
abstract class ObservableRepository : BaseDao<ChannelDraft>() {

    abstract fun observeAll(channelId: String): Flowable<List<ChannelDraft>>

    fun getByChannelId(channelId: String): Observable<List<ChannelDraft>> = observeAll(channelId).toObservable()
}
