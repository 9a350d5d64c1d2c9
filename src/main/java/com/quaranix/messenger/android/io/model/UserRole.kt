/*
 * The two roles a user can hold: ADMIN or MEMBER.
 */
package com.quaranix.messenger.android.io.model

enum class UserRole {
    ADMIN, MEMBER
}
