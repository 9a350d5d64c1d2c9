/*
 * Pairs the channels saved in one sync with the marker written for them.
 */
package app.repository

import app.model.Channel2
import app.sync.SyncMarker

data class ChannelsWithSyncMarker(val channels: List<Channel2>, val marker: SyncMarker)
