/*
 * Receives an image load's drawables at start, on error and on success.
 */
package app.ui.target

import android.graphics.drawable.Drawable

interface ImageTarget {
    fun onStart(placeholder: Drawable?)
    fun onError(error: Drawable?)
    fun onSuccess(result: Drawable?)
}
