/*
 * Lists chat menu actions and looks them up by declaration index, e.g. ARCHIVE_CHAT is 1 and FILES
 * is 6, through the mapper held in indexMapper.
 */
package com.quaranix.messenger.android.feature.channel

import app.common2.IntEnumLookup
import app.common2.IntEnumMapper

enum class ChatMenuAction {
    CHAT_DETAILS,
    ARCHIVE_CHAT,
    MUTE_CHANNEL,
    UNMUTE_CHANNEL,
    PIN_CHANNEL,
    UNPIN_CHANNEL,
    FILES;

    /**
     * Unlike ChannelMenuAction, this companion does not implement IntEnumLookup; lookups go
     * through indexMapper.
     */
    companion object {
        val indexMapper = ChatMenuIndexMapper()
    }

    class ChatMenuIndexMapper : IntEnumLookup<ChatMenuAction> {
        private val indexMap = IntEnumMapper(
            ChatMenuAction.values().withIndex().associateTo(HashMap()) { (index, action) ->
                index to action
            }
        )

        override fun fromValue(value: Int): ChatMenuAction {
            return indexMap.fromValue(value)
        }

        override fun toInt(value: ChatMenuAction): Int {
            return indexMap.toInt(value)
        }
    }
}
