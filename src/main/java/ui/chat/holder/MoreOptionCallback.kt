package ui.chat.holder

import app.moreoptions.MoreOption

/**
 * A result row's more-options sheet: a picked option, and hooks for the sheet being shown and
 * hidden (no-ops unless a row needs them).
 */
interface MoreOptionCallback {

    fun <T : MoreOption> onMoreOption(moreOptionItem: T)

    fun <T : MoreOption> onOptionShown(moreOptionItem: T) {
    }

    fun <T : MoreOption> onOptionHidden(moreOptionItem: T) {
    }
}
