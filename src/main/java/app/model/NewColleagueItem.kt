package app.model

import app.list.ListItem

data class NewColleagueItem(val newColleague:NewColleague):ListItem() {

    /**
     * The list item reuses the colleague's id as its own.
     */
    override fun getId() = newColleague.id

}
