package app.repository2

import android.content.res.Resources
import app.common2.getPluralOrZeroString

/**
 * The bundled plural text of [resId] for [quantity], or for [pluralCategory] when no quantity is
 * known.
 */
internal fun getPluralOrZeroString(
    resources: Resources,
    resId: Int,
    quantity: Int?,
    pluralCategory: Int,
    vararg formatArgs: Any?
): String = resources.getPluralOrZeroString(
    pluralResId = resId,
    zeroResId = null,
    quantity = quantity ?: pluralCategory,
    formatArgs = *formatArgs
)
