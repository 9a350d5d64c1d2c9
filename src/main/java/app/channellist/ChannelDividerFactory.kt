/*
 * Builds a HorizontalDividerDecoration from the Context of the ChannelsFragment held in the
 * calling Koin scope and ignores the parameters.
 */
package app.channellist

import app.chat.attachment.HorizontalDividerDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelDividerFactory : Function2<Scope, ParametersHolder, HorizontalDividerDecoration> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): HorizontalDividerDecoration {
		// requireContext throws if the fragment is not attached when the decoration is requested.
		return HorizontalDividerDecoration(
			scope.get<ChannelsFragment>().requireContext()
		)
	}
}
