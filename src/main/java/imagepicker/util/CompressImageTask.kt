/*
 * Compresses an image in the background, retrying with a growing quality argument until the result
 * is no longer too large. It then copies a fixed set of Exif tags from the source onto that
 * result. Compression and the size check come from the ImageCompressActivity passed in. On
 * success, onPostExecute deletes the camera and crop files and hands the result to the activity;
 * on failure, it finishes with an error.
 */
package imagepicker.util

import android.os.AsyncTask
import android.util.Log
import com.quaranix.reisser.engage.android.R
import androidx.exifinterface.media.ExifInterface
import java.io.File

class CompressImageTask constructor(private val options: ImageCompressActivity) :
    AsyncTask<File, Any?, File?>() {

    protected override fun doInBackground(vararg params: File): File? {
        val file = params[0]
        var attempt: File? = null
        var quality = 0
        var lastQuality = 0
        while (true) {
            // The previous attempt failed the size check, so its file is removed before the next
            // try.
            attempt?.let { it.delete() }
            // If compress yields null after the first round, one more compression at the previous
            // quality is returned without a size check; in the first round the task fails.
            val compressed = options.compress(file, quality)
                ?: return if (quality > 0) options.compress(file, lastQuality) else null
            attempt = compressed
            // Step further the more the result still exceeds the target size
            val nextQuality = if (options.targetSize > 0) {
                // For example, with a 1 MB target and a 2.6 MB result, the excess is about 1.6 MB,
                // so the step is 3 and quality goes from 0 to 3.
                val remaining: Long = compressed.length() - options.targetSize
                (if (remaining > 1024L * 1024L) 3 else if (remaining > 500L * 1024L) 2 else 1) + quality
            } else {
                quality + 1
            }
            if (!options.isTooLarge(compressed)) {
                try {
                    val before = ExifInterface(file)
                    val after = ExifInterface(compressed)
                    val exifAttributes = listOf("FNumber", "ExposureTime", "ISOSpeedRatings", "GPSAltitude",
                        "GPSAltitudeRef", "FocalLength", "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod",
                        "GPSTimeStamp", "DateTime", "Flash", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude",
                        "GPSLongitudeRef", "Make", "Model", "Orientation")
                    for (key in exifAttributes) {
                        // Only tags present on the source are copied; absent ones are left
                        // untouched on the result.
                        before.getAttribute(key)?.let { after.setAttribute(key, it) }
                    }
                    after.saveAttributes()
                } catch (e: Exception) {
                    Log.e("ExifDataCopier", "Error preserving Exif data on selected image: $e")
                }
                return compressed
            }
            lastQuality = quality
            quality = nextQuality
        }
    }

    protected override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        // A null result means no compression attempt produced a file.
        if (result != null) {
            val activity = options.activity
            // The camera file is deleted only when a camera provider is present; the crop file is
            // always dropped and reset.
            if (activity.cameraProvider != null) {
                activity.cameraFile?.let { it.delete() }
            }
            activity.cropFile?.let { it.delete() }
            activity.cropFile = null
            activity.setCompressedImage(result)
        } else {
            options.finishWithErrorRes(R.string.error_failed_to_compress_image)
        }
    }
}
