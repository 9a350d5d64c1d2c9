package app.channel

import android.content.Intent
import android.net.Uri
import app.contactdetails.CallContactBottomSheet
import app.model.Channel2
import app.onboarding.OnboardingViewModel
import app.onboarding.ResultConsumer
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.reisser.engage.android.R
import io.reactivex.functions.Consumer

/**
 * One consumer for several callers; the constructor fixes the kind:
 * 0 takes the number chosen in the call sheet and hands it to the dialer, which shows it ready to
 * call (an empty number opens nothing);
 * 1, 2 and 3 hand a channel found for a socket event (status updated, channel updated, channel
 * left) to the socket service;
 * 4 finishes a login that succeeded, 5 reports a login that failed.
 */
class ChannelActionCallback private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Consumer<Any?> {

    constructor(sheet: CallContactBottomSheet, activity: ContactDetailsActivity) : this(0, sheet, activity)

    constructor(service: WebSocketService, content: WebSocketChannelStatusUpdatedResponse.NestedContent) : this(1, service, content)

    constructor(channelResponse: ChannelResponse, service: WebSocketService) : this(2, service, channelResponse)

    constructor(service: WebSocketService, channelId: String) : this(3, service, channelId)

    constructor(viewModel: OnboardingViewModel, userName: String) : this(4, viewModel, userName)

    constructor(viewModel: OnboardingViewModel, errorCallback: (Boolean, Int) -> Unit) : this(5, viewModel, errorCallback)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val number = value as String
                if (number.isBlank()) return
                (second as ContactDetailsActivity).startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
            }
            1 -> (first as WebSocketService).onChannelStatusUpdated(value as Channel2, second as WebSocketChannelStatusUpdatedResponse.NestedContent)
            2 -> (first as WebSocketService).onChannelUpdated(value as Channel2, second as ChannelResponse)
            3 -> (first as WebSocketService).onChannelLeft(value as Channel2, second as String)
            4 -> {
                val viewModel = first as OnboardingViewModel
                viewModel.isLoading.postValue(false)
                ResultConsumer(viewModel, 0).accept(Unit)
            }
            else -> {
                val viewModel = first as OnboardingViewModel
                viewModel.isLoading.postValue(false)
                // Errors the view model knows show their own message; any other is shown as
                // invalid credentials.
                if (!viewModel.handleError(value as Throwable)) {
                    (second as (Boolean, Int) -> Unit)(true, R.string.auth_login_invalid_credentials_error)
                }
            }
        }
    }
}
