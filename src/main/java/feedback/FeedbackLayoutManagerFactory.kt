/*
 * Picks the list layout for the feedback culture cards screen from the activity's current screen
 * orientation.
 */
package feedback

import android.content.res.Configuration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackLayoutManagerFactory : (Scope, ParametersHolder) -> RecyclerView.LayoutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecyclerView.LayoutManager {
        val feedbackCultureCardsContext: FeedbackCultureCardsActivity = scope.get()
        // Orientation is read only when the scope first resolves this value, so the layout matches
        // the activity's state at that moment.
        return when (feedbackCultureCardsContext.resources.configuration.orientation) {
            // Landscape gives a two-column grid; portrait or undefined orientation falls to a
            // single vertical list.
            Configuration.ORIENTATION_LANDSCAPE -> GridLayoutManager(feedbackCultureCardsContext, 2)
            else -> SmootherScrollingLinearLayoutManager(feedbackCultureCardsContext)
        }
    }
}
