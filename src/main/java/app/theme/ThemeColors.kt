/*
 * Turns colour resource ids into colour ints through ContextCompat, which applies the given
 * context's theme. Resolver.getColor only forwards to ColorResolver.resolve.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves colour resources against a context's theme. */
object ThemeColors {

    object ColorResolver {
        fun resolve(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
    }

    object Resolver {
        fun getColor(context: Context, @ColorRes id: Int): Int = ColorResolver.resolve(context, id)
    }
}
