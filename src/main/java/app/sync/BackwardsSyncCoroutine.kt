/*
 * Runs one channel's sync: it announces the start, then syncs messages through a cached syncer
 * built for that channel.
 */
package app.sync

internal suspend fun ModelSyncer.backwardsSyncCoroutine(channelId: String) {
    // trySend never suspends, so the announcement cannot delay the sync.
    syncActionSender.trySend(
        ModelSyncer.SyncAction.SyncStarted(channelId)
    )

    val cachedMessageSyncer = CachedMessageSyncer(
        messagesSyncerFactory.messageDao,
        messagesSyncerFactory.api,
        messagesSyncerFactory.dispatcher,
        channelId,
    )

    syncMessages(channelId, cachedMessageSyncer)
}
