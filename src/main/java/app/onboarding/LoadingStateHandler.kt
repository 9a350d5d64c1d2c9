/*
 * Visibility callback for a DomainFragment that posts a ViewUpdater with the binding and flag onto
 * the UI thread, so it may be invoked off the main thread.
 */
package app.onboarding

import app.ui.binding.DomainBaseBinding

class LoadingStateHandler(private val fragment: DomainFragment, private val result: DomainBaseBinding) :
    (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        val activity = fragment.requireActivity()

        activity.runOnUiThread(ViewUpdater(result, isVisible))
    }
}
