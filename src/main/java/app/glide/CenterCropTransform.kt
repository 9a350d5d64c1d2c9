package app.glide

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Scales an image to fill its view and crops what stands over. */
class CenterCropTransform : CenterCrop()
