package messages

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Hands texts and phone numbers to other apps from the given activity: a share sheet for a text,
 * the dialler for a number, each offered through a chooser with the given title.
 */
class IntentHandler(val activity: Activity) {

    fun shareText(text: String, chooserTitle: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, chooserTitle))
    }

    fun call(phoneNumber: String, chooserTitle: String) {
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        activity.startActivity(Intent.createChooser(dial, chooserTitle))
    }
}
