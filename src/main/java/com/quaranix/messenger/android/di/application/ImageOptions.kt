package com.quaranix.messenger.android.di.application

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

object ImageOptions {

    /** Request options that apply [transformation] to the loaded image. */
    @JvmStatic
    fun transformed(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)
}

object ApplicationDependencies {

    /** The options of an attachment preview image: the given crop and corner transformation. */
    @JvmStatic
    fun imageSizeTransform(transformation: Transformation<Bitmap>): RequestOptions = ImageOptions.transformed(transformation)
}
