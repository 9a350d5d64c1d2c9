package com.quaranix.messenger.android.feature.channel

/**
 * Where the message list goes when new messages arrive: stay put, jump to the first unread message,
 * or to the newest message.
 */
enum class ScrollMode {
    NORMAL,
    SCROLL_TO_FIRST_UNREAD_MESSAGE,
    SCROLL_TO_LAST_MESSAGE
}
