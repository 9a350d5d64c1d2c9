package app.common2

/** This many dp in pixels at the system density, truncated (as systemDpToPx). */
fun Int.systemDpToPx(): Int = systemDensityScale(this)

/** The property form of [systemDpToPx]. */
val Int.systemDpToPx: Int
    get() = systemDensityScale(this)

/** The receiver form of [systemDensityScale]. */
fun Int.systemDensityScale(): Int = systemDensityScale(this)
