/*
 * Wraps a NewColleague as a list item whose content is the colleague's id.
 */
package app.model

import app.list.ListItem

data class NewColleagueItem(val newColleague:NewColleague):ListItem<String>() {

    override fun content() = newColleague.id

}
