package com.quaranix.messenger.android.feature

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType.GIF
import com.bumptech.glide.load.ImageHeaderParser.ImageType.JPEG
import com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG
import com.bumptech.glide.load.ImageHeaderParser.ImageType.PNG_A
import com.bumptech.glide.load.ImageHeaderParser.ImageType.WEBP
import com.bumptech.glide.load.ImageHeaderParser.ImageType.WEBP_A
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import androidx.core.content.FileProvider
import java.io.FileInputStream

class ImageTypeFileProvider : FileProvider() {
    private val imageHeaderParser: ImageHeaderParser = DefaultImageHeaderParser()

    override fun getType(uri: Uri): String? {
        val origType = super.getType(uri)
        // TextUtils.equals is null-safe: a null type from super is not octet-stream, so it is
        // returned as is without reading the file.
        if (!TextUtils.equals(origType, "application/octet-stream")) {
            //well defined type detected
            return origType
        }

        //we try to detect the file type from the file content
        try {
            // A null descriptor from openFile falls through the elvis to origType; use closes it
            // on every path.
            return openFile(uri, "r")?.use { pfd ->
                val fd = pfd.fileDescriptor

                FileInputStream(fd).use { fis ->
                    //try Glide's image header parser
                    when (imageHeaderParser.getType(fis)) {
                        // These returns leave getType itself through the inline use blocks,
                        // closing both stream and descriptor first.
                        JPEG -> return MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")
                        GIF -> return MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif")
                        PNG_A, PNG -> return MimeTypeMap.getSingleton().getMimeTypeFromExtension("png")
                        WEBP_A, WEBP -> return MimeTypeMap.getSingleton().getMimeTypeFromExtension("webp")
                        else -> Unit
                    }
                }
                //could not detect image file type, fallback to default
                return@use origType
            } ?: origType
        } catch (e: Exception) {
            //detecting of a well known image type failed, fallback to default type detection
            e.printStackTrace()
        }

        return origType
    }
}
