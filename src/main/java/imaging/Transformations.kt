package imaging

import android.graphics.Bitmap
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object Transformations {

    /** Crops the image to its view, then rounds its corners by [radiusPx] pixels. */
    @JvmStatic
    fun of(radiusPx: Int): Transformation<Bitmap> = MultiTransformation(CenterCrop(), RoundedCorners(radiusPx))
}
