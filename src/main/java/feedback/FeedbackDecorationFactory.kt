/*
 * Supplies the list's divider decoration for the feedback culture cards screen, sized for that
 * activity's display density.
 */
package feedback

import app.chat.attachment.HorizontalDividerDecoration

import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import app.common2.dpToPx

object FeedbackDecorationFactory : (Scope, ParametersHolder) -> HorizontalDividerDecoration {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HorizontalDividerDecoration {
        val feedbackCultureCardsContext: FeedbackCultureCardsActivity = scope.get()
        // Both spacing arguments are 8dp, converted to pixels through the activity's resources.
        return HorizontalDividerDecoration(feedbackCultureCardsContext,
            feedbackCultureCardsContext.dpToPx(8),
            feedbackCultureCardsContext.dpToPx(8),
            false)
    }
}
