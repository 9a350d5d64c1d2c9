package app.channel

import android.content.Context
import com.quaranix.reisser.engage.android.R

/**
 * One bottom sheet row. The default click callback does nothing, so rows without an action only
 * dismiss the sheet.
 */
data class ItemOption(
    val textResource: Int,
    val icon: Int,
    val style: Int = R.style.BottomSheetOption_General,
    @JvmField
    val clickCallback: (Context) -> Unit = {}
) {
    /** A row in the general style that runs [action] when tapped. */
    constructor(textResource: Int, icon: Int, action: (Context) -> Unit) : this(textResource, icon, clickCallback = action)
}
