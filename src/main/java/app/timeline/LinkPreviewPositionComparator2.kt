/*
 * Ascending order by position through compareValues: equal positions give 0, and null positions,
 * where allowed, come first.
 */
package app.timeline

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/**
 * Orders link previews by their position.
 */
class LinkPreviewPositionComparator2 : Comparator<LinkPreviewResponse> {
    override fun compare(o1: LinkPreviewResponse, o2: LinkPreviewResponse): Int =
        compareValues(o1.position, o2.position)
}
