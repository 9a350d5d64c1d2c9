/*
 * Toggles whether the current user follows the given user, written as a suspend block that a
 * coroutine launch can take directly. invoke reads the view model's follow state and calls the
 * subscription API to either delete or add a subscription. On a successful response it publishes
 * the flipped state and sets the personal timeline refresh trigger. Exceptions go to the view
 * model's error handler instead of the caller.
 */
package app.contactdetails

import androidx.lifecycle.MutableLiveData
import app.repository2.RefreshController
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.quaranix.messenger.android.feature.contactdetails.FollowState
import com.quaranix.messenger.android.io.persistence.data.Subscription

/* Follow Toggle Action */
internal class FollowToggleCoroutine(
        private val viewModel: ContactDetailsViewModel, private val userId: String
) : suspend (CoroutineScope) -> Unit {

    /** The form that launch takes as its block; the completion is not used. */
    constructor(
        viewModel: ContactDetailsViewModel,
        userId: String,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
    ) : this(viewModel, userId)

    /**
     * The scope is ignored, so both entry points run the same toggle.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {

            // Only FOLLOWING and NOT_FOLLOWING send a request; any other state, null included,
            // does nothing.
            when (viewModel.contactType.value) {
                FollowState.FOLLOWING -> {
                    val currentUserId = viewModel.sharedPrefsStorage.currentUserId()
                    val response = viewModel.userRepository.api.deleteSubscription(
                            currentUserId, userId)

                    // On an unsuccessful response the state stays unchanged, nothing is refreshed
                    // and no error is reported.
                    if (response.isSuccessful) {
                        viewModel.contactType.onNext(FollowState.NOT_FOLLOWING)
                        viewModel.invalidationTracker.subject.onNext(true)
                    }
                }

                FollowState.NOT_FOLLOWING -> {
                    val currentUserId = viewModel.sharedPrefsStorage.currentUserId()
                    // The subscription uses the target user's id as both its id and name, has type
                    // "user", and is owned by the current user.
                    val response = viewModel.userRepository.api.addSubscription(currentUserId,
                            Subscription(targetId = userId, targetType = "user", targetName = userId, userId = currentUserId))

                    if (response.isSuccessful) {
                        viewModel.contactType.onNext(FollowState.FOLLOWING)
                        viewModel.invalidationTracker.subject.onNext(true)
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // This catches failures from the preferences read, the request or the publishing, so
            // they don't propagate out of the coroutine.
            viewModel.errorHandler.handle(e)
        }
    }
}

/** Posts the new value, so observers on any thread see it. */
private fun <T> MutableLiveData<T>.onNext(value: T) = postValue(value)

/** The personal timeline's refresh trigger, set after a follow change. */
private val RefreshController.subject get() = _refreshPersonalTimeline
