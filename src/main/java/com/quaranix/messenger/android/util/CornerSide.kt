package com.quaranix.messenger.android.util

/**
 * Which corners of a message bubble are rounded, from its side (left for others, right for one's
 * own) and its place in a run of messages from the same author.
 */
enum class CornerSide {
    BOTH_START,
    BOTH_END,
    LEFT_START,
    LEFT_MIDDLE,
    LEFT_END,
    RIGHT_START,
    RIGHT_MIDDLE,
    RIGHT_END;

    companion object {
        /** A bubble between two of the same run. */
        val LEFT_IN_BETWEEN = LEFT_MIDDLE
        val RIGHT_IN_BETWEEN = RIGHT_MIDDLE

        /** A bubble that is a run of its own is rounded all round, like the last of a run. */
        val LEFT_SINGLE = LEFT_END
        val RIGHT_SINGLE = RIGHT_END
    }
}
