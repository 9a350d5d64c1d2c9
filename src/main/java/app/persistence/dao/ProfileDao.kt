package app.persistence.dao

import androidx.lifecycle.LiveData
import app.model.UnreadMessageCount

abstract class ProfileDao : BaseDao<UnreadMessageCount>() {

    /**
     * Emits a nullable Long, not an UnreadMessageCount row.
     */
    abstract fun observeProfileId(profileId: String): LiveData<Long?>

    abstract fun pageProfiles(channelId: String, contactId: String): io.reactivex.Flowable<UnreadMessageCount>

    abstract suspend fun deleteProfile(channelId: String)

    /** The unread count row of [contactId] in the channel [channelId], as it changes. */
    fun observeChannelContact(channelId: String, contactId: String): io.reactivex.Observable<UnreadMessageCount> =
        pageProfiles(channelId, contactId).toObservable()

    /** Removes the unread counts of the channel [channelId]. */
    suspend fun delete(channelId: String) = deleteProfile(channelId)
}
