/*
 * Base for list items that each wrap one SearchItem.
 */
package search

import app.list.ListItem

abstract class FilterListItem(val item: SearchItem) : ListItem<String>() {

}
