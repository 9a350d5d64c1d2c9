package com.quaranix.messenger.android.feature.onboard

/** Events the login screen raises for its host: the web login was chosen. */
enum class OnBoardingEvent {
    WEB_LOGIN
}
