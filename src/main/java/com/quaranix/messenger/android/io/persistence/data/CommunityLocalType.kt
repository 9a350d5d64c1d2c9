/*
 * Part of the communities key: one row per community per list.
 */
package com.quaranix.messenger.android.io.persistence.data

enum class CommunityLocalType {
    ALL, JOINED, INVITATIONS
}
