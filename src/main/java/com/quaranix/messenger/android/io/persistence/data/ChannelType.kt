/*
 * Two kinds of channel, SINGLE and GROUP; no other value.
 */
package com.quaranix.messenger.android.io.persistence.data

enum class ChannelType {
    SINGLE, GROUP
}
