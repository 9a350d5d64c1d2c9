// Replacement for the image-picker library's activity (not served by the registry): asks the
// system for an image, copies it into the save directory, crops it to the asked ratio around its
// centre and lowers the JPEG quality until it fits the asked size. The result is RESULT_OK with
// the file's URI, RESULT_CANCELED, or ImagePicker.RESULT_ERROR with an error message.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.util.UUID

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK || resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            val file = process(uri)
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        } catch (e: Exception) {
            setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, e.message ?: e.toString()))
        }
        finish()
    }

    private fun process(uri: Uri): File {
        val dir = File(intent.getStringExtra(ImagePicker.EXTRA_SAVE_DIR) ?: cacheDir.absolutePath).apply { mkdirs() }
        val picked = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not an image: $uri")
        val bitmap = crop(picked, intent.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f),
            intent.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f))
        val maxBytes = intent.getLongExtra(ImagePicker.EXTRA_MAX_SIZE, 0L) * 1024
        val file = File(dir, "IMG_${UUID.randomUUID()}.jpg")
        var quality = 95
        do {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (maxBytes > 0 && file.length() > maxBytes && quality > 5)
        return file
    }

    /** The largest centred part of [source] with the ratio [x]:[y]; no ratio keeps it whole. */
    private fun crop(source: Bitmap, x: Float, y: Float): Bitmap {
        if (x <= 0f || y <= 0f) return source
        var width = source.width
        var height = (width * y / x).toInt()
        if (height > source.height) {
            height = source.height
            width = (height * x / y).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2,
            width.coerceAtLeast(1), height.coerceAtLeast(1))
    }

    /**
     * The camera source and its capture, and the cropped copy, while a picked image is worked on.
     * This replacement has no camera or crop step of its own, so they stay unset unless set here.
     */
    var cameraProvider: Any? = null
    var cameraFile: File? = null
    var cropFile: File? = null

    /** Hands [file] back as the picked image and closes the picker. */
    fun setCompressedImage(file: File) {
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }

    /** Closes the picker without an image. */
    fun setResultCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private companion object {
        const val PICK = 1
    }
}
