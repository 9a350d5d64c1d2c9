package app.sync

import kotlinx.coroutines.CoroutineScope

/** The job that syncs the first page of the channel [channelId]. */
@Suppress("FunctionName")
fun FirstPageSyncCoroutine(syncer: ModelSyncer, channelId: String): suspend CoroutineScope.() -> Unit =
    { syncer.syncFirstPage(channelId) }
