package app.news

import androidx.fragment.app.Fragment
import app.chat.attachment.HorizontalDividerDecoration

/**
 * The divider and the list padding are both passed as 16.
 */
val fragmentDecorationDefinition: xn.b_2.(un.a_2) -> HorizontalDividerDecoration = {
    val context = c<Fragment>(Fragment::class, null, null).requireContext()
    val itemDivider = 16
    val listPadding = 16
    HorizontalDividerDecoration(context, itemDivider, listPadding)
}
