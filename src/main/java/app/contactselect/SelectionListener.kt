/*
 * A callback raised when the contact selection changes.
 */
package app.contactselect

interface SelectionListener {
    fun onSelectionChanged()
}
