/*
 * Receives the bottom sheet's actions. Only onCopyLink must be implemented; onReport and onDelete
 * do nothing by default.
 */
package app.timeline

import app.moreoptions.MoreOption

interface TimelineItemOptionsCallback {

    fun <T : MoreOption> onCopyLink(moreOptionItem: T)

    fun <T : MoreOption> onReport(moreOptionItem: T) {

    }

    fun <T : MoreOption> onDelete(moreOptionItem: T) {

    }
}
