/*
 * Koin definition that builds a HorizontalDividerDecoration from the scope Fragment's Context,
 * passing 16 as both divider and list padding.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import app.chat.attachment.HorizontalDividerDecoration

val fragmentDecorationDefinition: Scope.(ParametersHolder) -> HorizontalDividerDecoration = {
    val context = get<Fragment>(Fragment::class, null, null).requireContext()
    val itemDivider = 16
    val listPadding = 16
    HorizontalDividerDecoration(context, itemDivider, listPadding)
}
