/*
 * Base for page items as a ListItem with String content; the page is not stored.
 */
package app.evtaria

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.Page

abstract class PageItemBase(page: Page): ListItem<String>()
