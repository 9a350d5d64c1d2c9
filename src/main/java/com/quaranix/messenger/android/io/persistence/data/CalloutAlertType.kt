package com.quaranix.messenger.android.io.persistence.data

/** A callout widget's look, by the alert class the server names it with. */
enum class CalloutAlertType(val alertClass: String) {
    ALERT_SUCCESS("alert-success"), ALERT_INFO("alert-info"), ALERT_WARNING("alert-warning"), ALERT_DANGER("alert-danger"), UNSUPPORTED("")
}
