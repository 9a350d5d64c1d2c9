/*
 * Lists the five membership states, from none through admin.
 */
package com.quaranix.messenger.android.io.persistence.data

enum class MembershipStatus {
    NONE, REQUESTED, INVITED, APPROVED, ADMIN
}
