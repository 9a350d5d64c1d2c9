package com.quaranix.messenger.android.io.persistence.data

enum class ButtonType {
    BTN_DEFAULT, BTN_PRIMARY, BTN_SUCCESS, BTN_INFO, BTN_WARNING, BTN_DANGER, UNSUPPORTED
}
