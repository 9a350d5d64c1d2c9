package app.common2

/** This many dp in pixels on the device, read as a property. */
val Int.dpToPx: Int get() = dpToPx()
