package com.quaranix.messenger.android.io.persistence.data

/** A button widget's look, by the button class the server names it with. */
enum class ButtonType(val btnClass: String) {
    BTN_DEFAULT("btn-default"), BTN_PRIMARY("btn-primary"), BTN_SUCCESS("btn-success"), BTN_INFO("btn-info"), BTN_WARNING("btn-warning"), BTN_DANGER("btn-danger"), UNSUPPORTED("")
}
