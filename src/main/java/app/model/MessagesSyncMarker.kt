/*
 * Records, for one channel, the lowest and highest updatedId values already synced for its
 * messages.
 */
package app.model

data class MessagesSyncMarker(
        @JvmField
        val channelId: String,
        @JvmField
        val minLastSyncedUpdatedId: Long,
        @JvmField
        val maxLastSyncedUpdatedId: Long
) {
    companion object {
        @JvmField val EMPTY: MessagesSyncMarker? = null
        /**
         * getDefault reads DEFAULT.value, running the factory on the first call only.
         */
        @JvmStatic
        fun getDefault() = DEFAULT.value
        @JvmField val DEFAULT = lazy(MessagesSyncMarkerDefaultFactory)

        private object MessagesSyncMarkerDefaultFactory : () -> MessagesSyncMarker {
            override fun invoke(): MessagesSyncMarker {
                // Both bounds start at Long.MIN_VALUE, the same value Message2 uses for an unset
                // updatedId; the channel id is read from Channel2.defaultInstance at that moment.
                return MessagesSyncMarker(
                        channelId = Channel2.defaultInstance.id,
                        minLastSyncedUpdatedId = Long.MIN_VALUE,
                        maxLastSyncedUpdatedId = Long.MIN_VALUE
                )
            }
        }
    }
}
