/*
 * Callback interface handed the Sender of a selected timeline item.
 */
package app.timeline

import app.model.Sender

interface TimelineItemSelectListener {

    fun onItemSelected(sender: Sender)
}
