package app.data

import androidx.lifecycle.LiveData
import app.sync.ModelSyncer

/** Sync events the chat screens follow: the ids of the channels being synced now. */
class EventsProvider(private val modelSyncer: ModelSyncer) {
    val syncingChannelIdsLive: LiveData<Set<String>> get() = modelSyncer.syncingChannelIds
}
