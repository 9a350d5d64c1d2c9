package com.quaranix.messenger.android.io.network.exceptions

/** A vote was sent to a poll that is closed. */
class PollClosedException : RuntimeException("Poll closed")
