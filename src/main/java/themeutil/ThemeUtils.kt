package themeutil

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import app.chat.attachment.getThemedDrawable as themedDrawable

/** The drawable a theme attribute points at, under the package the apps list imports it from. */
fun Context.getThemedDrawable(@AttrRes attrRes: Int): Drawable? = themedDrawable(attrRes)
