// Replacement for the image-picker library (not served here): the members the app calls. start()
// opens the system gallery or camera for a result; the picked image's Uri comes back as the
// result Intent's data, as with the library. The size limit is kept but the image is not shrunk.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker private constructor(private val activity: Activity?, private val fragment: Fragment?) {
    private var camera = false
    var maxSize = 0
        private set

    fun galleryOnly(): ImagePicker = apply { camera = false }

    fun cameraOnly(): ImagePicker = apply { camera = true }

    fun compress(maxSize: Int): ImagePicker = apply { this.maxSize = maxSize }

    fun start(requestCode: Int) {
        val intent = if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity!!.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic fun with(activity: Activity) = ImagePicker(activity, null)

        @JvmStatic fun with(fragment: Fragment) = ImagePicker(null, fragment)
    }
}
