package com.quaranix.messenger.android.io.persistence.data

enum class NotificationTargetType(val value: String) {
    /** An entry of a list app, named as the backend names the target type. */
    LIST_ENTRY("list-entry")
}
