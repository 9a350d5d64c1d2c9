package app.chat.attachment

import android.view.View

/** The function form of [selectableItemBackgroundBorderlessResId], as the views call it. */
fun View.getSelectableItemBackgroundBorderlessResId(): Int = selectableItemBackgroundBorderlessResId
