/*
 * Base for helpers that act on an ImagePickerActivity as a context and close it. On error, it
 * returns result code 64 with the message under "extra.error"; on success, it calls
 * setResultCancel. Both paths run onBeforeFinish first.
 */
package imagepicker.util

import android.content.ContextWrapper
import android.content.Intent
import androidx.annotation.StringRes
import com.github.dhaval2404.imagepicker.ImagePickerActivity

abstract class ImagePickerBaseActivity(activity: ImagePickerActivity) : ContextWrapper(activity) {

    val activity = activity

    open fun onBeforeFinish() {}

    fun finishWithErrorRes(@StringRes errorRes: Int) {
        finishWithError(getString(errorRes))
    }

    fun finishWithError(error: String) {
        onBeforeFinish()
        // Hand the error message back to the caller and close the picker
        val intent = Intent()
        intent.putExtra("extra.error", error)
        activity.setResult(64, intent)
        activity.finish()
    }

    fun finishWithSuccess() {
        onBeforeFinish()
        activity.setResultCancel()
    }
}
