/*
 * Click callback that shares the contact's current value for its field through the fragment's
 * snackbar helper. It ignores the key argument and does nothing when the contact or value is null.
 */
package app.contactdetails

import android.view.View
import com.quaranix.reisser.engage.android.R

class ShareLinkAction(
    private val fragment: ContactDetailsFragment,
    private val field: DetailsInfo,
    private val view: View
) : (String) -> Unit {
    override fun invoke(key: String) {
        fragment.viewModel.contact.value?.getFieldValue(field.key)?.let {
            fragment.snackbarHelper.shareText(
                it, view.resources.getString(
                    R.string.shared_choose_app
                )
            )
        }
    }
}
