package com.quaranix.messenger.android.io.persistence.data

enum class CalloutAlertType {
    ALERT_SUCCESS, ALERT_INFO, ALERT_WARNING, ALERT_DANGER, UNSUPPORTED
}
