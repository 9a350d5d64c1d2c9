package app.chat.input

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Zero for backgroundTint or actionTextRes skips that setting; duration defaults to indefinite.
 */
class SnackbarCustomization(
    @ColorRes val backgroundTint: Int = 0,
    // Accepted from callers but not applied to the snackbar.
    @Suppress("UNUSED_PARAMETER") textColor: Int = 0,
    @StringRes val actionTextRes: Int = 0,
    val duration: Int = Snackbar.LENGTH_INDEFINITE
)
