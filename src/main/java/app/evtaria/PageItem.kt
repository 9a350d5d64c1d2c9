/*
 * Wraps a Page as a list item whose String content is the page id; equality and hash code come
 * from the page alone, so items wrapping equal pages are equal.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

class PageItem(val page: Page) : PageItemBase(page) {

    override fun content(): String {
        return page.id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageItem) return false
        if (page != other.page) return false
        return true
    }

    override fun hashCode(): Int {
        return page.hashCode()
    }

    override fun toString(): String {
        return "PageItem(page=$page)"
    }
}
