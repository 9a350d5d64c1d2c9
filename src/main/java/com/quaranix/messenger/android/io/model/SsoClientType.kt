/*
 * Single sign-on client types; ENGAGE is the only value defined.
 */
package com.quaranix.messenger.android.io.model

enum class SsoClientType {
    ENGAGE
}
