/*
 * Koin factory lambda that builds an AnalyticsTracker from the FirebaseAnalytics and CrashProxy
 * instances resolved in the calling scope.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import app.crash.CrashProxy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.push.AnalyticsTracker

class AnalyticsDefinition() : Lambda<AnalyticsTracker>(2), Function2<Scope, ParametersHolder, AnalyticsTracker> {
    /**
     * The ParametersHolder is ignored, and both dependencies must already be registered or the
     * scope lookup throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker = AnalyticsTracker(p1.get<FirebaseAnalytics>(), p1.get<CrashProxy>())
}
