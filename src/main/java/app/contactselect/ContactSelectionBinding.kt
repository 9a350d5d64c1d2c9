/*
 * Looks up the contact picker layout's views once, when the binding is built, and holds them for
 * the fragment.
 */
package app.contactselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaranix.reisser.engage.android.R

/** The views of fragment_contact_selection that the contact pickers use. */
class ContactSelectionBinding(val root: View) {

    /** The picker's app bar. */
    class AppBar(root: View) {
        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    }

    /**
     * Each lookup assigns a platform value to a non-null property, so a layout lacking one of
     * these ids fails here, at construction.
     */
    val appBar = AppBar(root)
    val searchInput: EditText = root.findViewById(R.id.contactSearchInput)
    val selectedContactsList: RecyclerView = root.findViewById(R.id.selectedContactsList)
    val contactsList: RecyclerView = root.findViewById(R.id.contactsList)
    val confirmButton: FloatingActionButton = root.findViewById(R.id.confirmButton)

    companion object {
        // Inflated without attaching, because the fragment returns root and the framework attaches
        // it.
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): ContactSelectionBinding =
            ContactSelectionBinding(inflater.inflate(R.layout.fragment_contact_selection, container, false))
    }
}
