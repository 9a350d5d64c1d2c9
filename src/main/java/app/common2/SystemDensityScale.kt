package app.common2

import android.content.res.Resources

/** [dp] in pixels at the system density, truncated (as systemDpToPx). */
fun systemDensityScale(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
