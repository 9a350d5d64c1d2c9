/*
 * Loading callback that posts a ViewUpdater for the initial onboarding screen onto the UI thread,
 * so it can be called from any thread.
 */
package app.onboarding

class InitialLoadingHandler(private val fragment: InitialOnBoardingFragment) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        fragment.requireActivity().runOnUiThread(ViewUpdater(fragment, isLoading))
    }
}
