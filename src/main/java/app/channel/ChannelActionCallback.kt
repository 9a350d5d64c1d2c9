package app.channel

import android.content.Intent
import android.net.Uri
import app.contactdetails.CallContactBottomSheet
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import io.reactivex.functions.Consumer

/**
 * Takes the number chosen in the call sheet and hands it to the dialer, which shows it ready to
 * call. An empty number opens nothing.
 */
class ChannelActionCallback(
    private val sheet: CallContactBottomSheet,
    private val activity: ContactDetailsActivity
) : Consumer<String> {
    override fun accept(number: String) {
        if (number.isBlank()) return
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }
}
