package com.quaranix.messenger.android.io.persistence.data

enum class NotificationTargetType {
    LIST_ENTRY
}
