// Replacement for the image-picker library (not served by the registry): the builder the profile
// screen calls. It starts ImagePickerActivity, which hands back a file URI of the picked image,
// cropped to the asked ratio and compressed below the asked size.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

object ImagePicker {
    const val RESULT_ERROR = 64
    const val EXTRA_ERROR = "extra.error"
    internal const val EXTRA_CROP_X = "extra.crop_x"
    internal const val EXTRA_CROP_Y = "extra.crop_y"
    internal const val EXTRA_MAX_SIZE = "extra.max_size"
    internal const val EXTRA_SAVE_DIR = "extra.save_dir"

    fun with(activity: Activity): Builder = Builder(activity)

    /** The result goes to [fragment]'s onActivityResult. */
    fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity(), fragment)

    class Builder(private val activity: Activity, private val fragment: Fragment? = null) {
        private var camera = false
        private var cropX = 0f
        private var cropY = 0f
        private var maxSizeKb = 0L
        private var saveDir: String? = null

        /** Crops to the ratio [x]:[y]. */
        fun crop(x: Float, y: Float): Builder = apply { cropX = x; cropY = y }

        /** Picks from the gallery (the only source this replacement offers). */
        fun galleryOnly(): Builder = apply { camera = false }

        /** Takes a photo with the system camera instead; its thumbnail comes back in the result. */
        fun cameraOnly(): Builder = apply { camera = true }

        /** Compresses the result below [maxSize] kilobytes. */
        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize.toLong() }

        fun saveDir(path: String): Builder = apply { saveDir = path }

        fun start(requestCode: Int) {
            val intent = if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE) else
                Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CROP_X, cropX).putExtra(EXTRA_CROP_Y, cropY)
                    .putExtra(EXTRA_MAX_SIZE, maxSizeKb).putExtra(EXTRA_SAVE_DIR, saveDir)
            if (fragment != null) fragment.startActivityForResult(intent, requestCode)
            else activity.startActivityForResult(intent, requestCode)
        }
    }
}
