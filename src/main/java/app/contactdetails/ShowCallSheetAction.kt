/*
 * Shows a call bottom sheet for the activity's contact and merges its mobile and phone click
 * streams into one subscription that ChannelActionCallback handles. When the sheet is dismissed,
 * CallSheetDisposer disposes that subscription.
 */
package app.contactdetails

import android.os.Bundle
import app.channel.ChannelActionCallback
import app.channel.ErrorConsumer
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ShowCallSheetAction(
        private val activity: ContactDetailsActivity
) {
    operator fun invoke() {
        val userProfile = activity.userProfile

        val sheet = CallContactBottomSheet().apply {

            arguments = Bundle(2).apply {
                putParcelable("contact", userProfile)
            }

        }

        // hide() exposes each click stream only as a plain Observable, so the sheet's sources
        // can't be cast back and pushed to.
        val disposable = Observable.merge(Observable.fromArray(sheet.mobileClicks.hide(), sheet.phoneClicks.hide()))
                .subscribe(ChannelActionCallback(sheet, activity), ErrorConsumer(activity.featureFlags.value, 2))

        sheet.callback = CallSheetDisposer(disposable)
        sheet.show(activity.supportFragmentManager, "CallContactBottomSheet")
    }

    class CallSheetDisposer(private val disposable: Disposable) : CallContactBottomSheet.DismissCallback {
        override fun onDismiss() {
            // The check skips disposal when the subscription has already ended.
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }
}
