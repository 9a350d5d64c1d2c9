/*
 * Lets the user swipe a contact row up or down to remove it. On a swipe, the row's bound
 * NewColleagueItem goes to the supplied callback. Dragging is disabled.
 */
package app.contactlist.di

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.model.NewColleagueItem

class SwipeToRemoveCallback(
    val onRemoveNewColleague: (NewColleagueItem) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN) {
    /**
     * The drag directions are 0, so reordering never starts; returning false also rejects any
     * move.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        return false
    }

    /**
     * The cast assumes every swiped holder is a ContactViewHolder. Any other holder type throws a
     * ClassCastException.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as ContactViewHolder).item?.let(onRemoveNewColleague)
    }

}
