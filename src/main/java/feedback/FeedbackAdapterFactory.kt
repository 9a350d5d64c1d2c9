/*
 * Builds the card list adapter for the feedback culture cards screen, taking its parts from that
 * screen's dependency scope.
 */
package feedback

import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FeedbackAdapterFactory : (Scope, ParametersHolder) -> FeedbackCardAdapter {
    /**
     * The image loader is resolved by type, the cache path by the "CacheDirectory" name, and the
     * activity itself serves as click listener.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FeedbackCardAdapter(
            scope.get(),
            scope.get(named("CacheDirectory")),
            scope.get<FeedbackCultureCardsActivity>())
}
