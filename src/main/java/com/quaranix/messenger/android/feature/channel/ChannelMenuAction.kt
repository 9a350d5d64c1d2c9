/*
 * Lists channel menu actions and looks them up by declaration index, so GROUP_DETAILS is 0 and
 * CHANNEL_MEDIA is 6, through an IntEnumMapper built from values(); reordering the constants
 * changes every number.
 */
package com.quaranix.messenger.android.feature.channel

import app.common2.IntEnumLookup
import app.common2.IntEnumMapper

enum class ChannelMenuAction {
    GROUP_DETAILS,
    LEAVE_CONVERSATION,
    MUTE_CHANNEL,
    UNMUTE_CHANNEL,
    PIN_CHANNEL,
    UNPIN_CHANNEL,
    CHANNEL_MEDIA;

    /**
     * The companion answers fromValue and toInt itself through its own mapper instance, separate
     * from indexMapper.
     */
    companion object : IntEnumLookup<ChannelMenuAction> by ChannelMenuIndexMapper() {
        val indexMapper = ChannelMenuIndexMapper()
    }

    class ChannelMenuIndexMapper : IntEnumLookup<ChannelMenuAction> {
        private val indexMap = IntEnumMapper(
                ChannelMenuAction.values().withIndex().associateTo(HashMap()) { (index, action) ->
                    index to action
                }
        )

        override fun fromValue(value: Int): ChannelMenuAction {
            return indexMap.fromValue(value)
        }

        override fun toInt(value: ChannelMenuAction): Int {
            return indexMap.toInt(value)
        }
    }
}
