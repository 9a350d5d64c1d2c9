package com.quaranix.messenger.android.io.persistence.data

/**
 * Names three delivery states: still sending, delivered, not delivered.
 */
enum class SyncingState {
    SENDING, DELIVERED, NOT_DELIVERED
}
