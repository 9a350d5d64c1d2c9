/*
 * Sorts link previews by ascending position; with compareValues a null value sorts before any
 * non-null one.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import kotlin.comparisons.compareValues

class LinkPreviewPositionComparator : Comparator<LinkPreviewResponse> {
    override fun compare(
        o1: LinkPreviewResponse,
        o2: LinkPreviewResponse,
    ): Int {
        return compareValues(o1.position, o2.position)
    }
}
