/*
 * Maps raw notification type strings onto a closed set of singleton cases. Any string that matches
 * none of them is kept in an UnknownNotificationType, so callers can still branch on it. toString
 * returns the raw string in every case.
 */
package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

@Keep
sealed class NotificationType(open val type: String) {
    override fun toString(): String = type

    @Keep
    object MemberJoin : NotificationType("MODULE.MESSAGING.NOTIFICATION.MEMBER_JOIN")

    @Keep
    object MemberLeave : NotificationType("MODULE.MESSAGING.NOTIFICATION.MEMBER_LEAVE")

    @Keep
    object MemberDisabled : NotificationType("MODULE.MESSAGING.CHANNELS.MEMBER.DISABLED")

    @Keep
    object NameChange : NotificationType("MODULE.MESSAGING.NOTIFICATION.NAME_CHANGE")

    @Keep
    data class UnknownNotificationType(override val type: String) : NotificationType(type)

    companion object {
        /**
         * Compares the input by string equality with each singleton's type. Null or unmatched
         * input gives UnknownNotificationType, and null is stored as an empty type string.
         */
        fun fromValue(type: String?): NotificationType {
            return when (type) {
                MemberJoin.type -> MemberJoin
                MemberLeave.type -> MemberLeave
                MemberDisabled.type -> MemberDisabled
                NameChange.type -> NameChange
                else -> UnknownNotificationType(type ?: "")
            }
        }
    }
}
