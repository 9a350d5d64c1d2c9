package app.timeline

import org.koin.core.parameter.ParametersHolder
import android.content.res.Resources
import com.quaranix.reisser.engage.android.R
import org.koin.core.scope.Scope

/**
 * Provider for TimelineFragment senderName scoped dependency.
 *
 * If no non-blank senderName is provided as argument into bundle, the timeline title is used.
 */
object SenderNameProvider : Function2<Scope, ParametersHolder, String?> {

    /**
     * Koin provider that resolves the sender name shown as the timeline title.
     */
    override fun invoke(scope: Scope,
                        params: ParametersHolder): String? {
        val timelineFragment = scope.get<TimelineFragment>()
        var senderName = timelineFragment.arguments?.getString("senderName")
        // Blank names such as spaces count as absent.
        if (senderName == null || senderName.isBlank()) {
            // The generic timeline title replaces a missing or blank name.
            senderName = scope.get<Resources>().getString(R.string.timeline_title)
        }
        return senderName
    }
}
