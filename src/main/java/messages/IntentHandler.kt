package messages

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Hands a value from a screen to other apps: share it as text, or dial it as a phone number, each
 * through a chooser titled [chooserTitle].
 */
class IntentHandler(val activity: Activity) {

    fun shareText(text: String, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    fun call(number: String, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
