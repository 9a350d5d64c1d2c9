package app.chat.attachment

import android.graphics.drawable.GradientDrawable

/**
 * A shape drawable with its own radius for each corner, in pixels; message bubbles use it as their
 * background, and attachments read the radii to round their images the same way.
 */
open class RoundedDrawable(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float
) : GradientDrawable() {
    init {
        // Pairs of x/y radii: top-left, top-right, bottom-right, bottom-left.
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }
}
