/*
 * Enum of tab constants, each with an integer code; codeMap finds the constant for a code.
 */
package com.quaranix.messenger.android.feature.home

enum class HomeTab(val code: Int) {
    FEEDS(0),
    CHANNELS(1),
    GLOBAL_SEARCH(2),
    CONTACTS(3),
    MORE(4),
    INVALID(-1);

    companion object {
        val codeMap = values().associateBy(HomeTab::code)
    }
}
