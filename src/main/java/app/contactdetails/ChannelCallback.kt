/*
 * Rx consumer that applies a result or error to ContactDetailsViewModel, with the integer kind
 * choosing both the branch and the cast of t. Kind 0 refreshes the contact on the API dispatcher
 * and leaves edit mode. Kind 1 reports an error with a generic message. Kind 2 publishes a saved
 * channel, and any other kind clears loading and reports the error.
 */
package app.contactdetails

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.reisser.engage.android.R
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelCallback(
    val viewModel: ContactDetailsViewModel,
    val kind: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // The coroutine class itself is the launch block
                viewModel.launch(
                    viewModel.apiDispatcher,
                    block = ContactRefreshCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit
                )
                // Assigned with value, unlike the postValue calls below, so this kind must be
                // delivered on the main thread.
                viewModel.isEditing.value = false
            }
            1 -> {
                // Kinds 1 and above expect a Throwable except kind 2; a mismatched value throws
                // ClassCastException.
                val throwable = t as Throwable
                ErrorHandlerReference(viewModel.errorHandler)
                viewModel.errorHandler.handle(throwable)
                viewModel.errorMessage.value = R.string.shared_something_went_wrong
            }
            2 -> {
                val response = t as ChannelResponse
                viewModel.isLoading.postValue(false)
                // The channel is built for the signed-in user's id, read from shared preferences
                // when this response arrives.
                viewModel.saveResult.postValue(
                    response.toChannel(viewModel.sharedPrefsStorage.currentUserId())
                )
            }
            else -> {
                val throwable = t as Throwable
                viewModel.isLoading.postValue(false)
                viewModel.errorHandler.handle(throwable)
            }
        }
    }
}
