/*
 * Queries the current user's subscriptions to this contact and sets contactType from the reply;
 * unsuccessful replies change nothing, and exceptions go to the error handler.
 */
package app.contactdetails

import app.model.Contact
import com.quaranix.messenger.android.feature.contactdetails.ContactType

suspend fun updateFollowState(viewModel: ContactDetailsViewModel, contact: Contact) {
    try {
        val currentUserId = viewModel.sharedPrefsStorage.getCurrentUserId()
        val subscriptions = viewModel.userRepository.api.getSubscriptions(
            currentUserId,
            listOf(contact.id)
        )
        
        if (subscriptions.isSuccessful) {
            val list = subscriptions.body()
            // A null or empty body counts as not following.
            viewModel.contactType.value = if (list?.isNotEmpty() == true) ContactType.FOLLOWING else ContactType.NOT_FOLLOWING
        }
    } catch (e: Exception) {
        viewModel.errorHandler.handle(e)
    }
}
