package imagepicker.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import java.io.File
import java.util.UUID

/**
 * Shrinks a picked image until it fits the size the picker was asked for (ImagePicker's max size
 * extra, in KB): each attempt writes a new JPEG copy with a lower quality, and from the eighth
 * attempt on also halves the picture's sides.
 */
class ImageCompressActivity(activity: ImagePickerActivity) : ImagePickerBaseActivity(activity) {

    /** The largest accepted file in bytes; 0 accepts any size. */
    val targetSize: Long = activity.intent.getLongExtra(ImagePicker.EXTRA_MAX_SIZE, 0L) * 1024

    fun isTooLarge(file: File): Boolean = targetSize > 0 && file.length() > targetSize

    /** The copy of [file] for [attempt]; null once no smaller copy can be made or [file] is no image. */
    fun compress(file: File, attempt: Int): File? {
        if (attempt > MAX_ATTEMPT) return null
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        val quality = (90 - attempt * 10).coerceAtLeast(20)
        val divisor = if (attempt > 7) 1 shl (attempt - 7) else 1
        val scaled = if (divisor > 1) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width / divisor).coerceAtLeast(1), (bitmap.height / divisor).coerceAtLeast(1), true)
        } else bitmap
        val dir = File(activity.intent.getStringExtra(ImagePicker.EXTRA_SAVE_DIR) ?: activity.cacheDir.path).apply { mkdirs() }
        val out = File(dir, "IMG_${UUID.randomUUID()}.jpg")
        out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }

    private companion object {
        const val MAX_ATTEMPT = 12
    }
}
