/*
 * Starts loading the contact's channel by setting the loading flag and asking the channels
 * repository for a single channel for the profile, with results handled on the main scheduler by
 * ChannelCallback.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

internal class LoadContactCoroutine(private val activity: ContactDetailsActivity) {

    operator fun invoke() {
        val viewModel = activity.viewModel
        val profile = activity.userProfile

        viewModel.isLoading.postValue(true)
        viewModel.channelsRepository.createSingleChannel(profile)
                .observeOn(viewModel.mainScheduler)
                .subscribe(ChannelCallback(viewModel, 2), ChannelCallback(viewModel, 3))
    }
}
