/*
 * Restores the picker after search ends: pan soft-input mode, visible selected contacts, cleared
 * subscriptions and an empty query for the empty view.
 */
package app.contactselect

import android.view.View
import android.view.WindowManager

class ResetSearchAction(private val fragment: ContactSelectionFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val binding = fragment.binding
        binding.selectedContactsList.setVisibility(View.VISIBLE)
        // Clearing disposables cancels pending subscriptions but lets the composite be reused.
        fragment.disposables.clear()
        fragment.contactsListEmptyViewViewMode.onQueryChanged("")
    }
}
