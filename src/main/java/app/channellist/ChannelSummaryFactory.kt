/*
 * Builds the scope's single DayRenderer from a DayFormatter and a TimeRenderer, each resolved by
 * type from the scope and ignoring the parameters.
 */
package app.channellist

import day.DayFormatter
import day.DayRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.time.TimeRenderer

internal object ChannelSummaryFactory : Function2<Scope, ParametersHolder, DayRenderer> {
	override fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): DayRenderer = DayRenderer(
		scope.get<DayFormatter>(), scope.get<TimeRenderer>()
	)
}
