package app.fileupload

import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * A function that is invoked when the presented snackbar is dismissed. This class provides a custom
 * implementation for handling the dismissing action.
 *
 * @property activity The reference to the [HomeActivity] to manage the dismiss functionality.
 */
class HomeDismissAction(private val activity: HomeActivity): () -> Unit {

    /**
     * Clears errors in the view model's error handler and dismisses the snackbar.
     */
    override fun invoke() {
        // Dismissing the maintenance snackbar also clears the view model's recorded errors, so
        // both reset together.
        activity.homeViewModel.viewModelErrorHandler.clearErrors()
        activity.userSession.dismiss()
    }

}
