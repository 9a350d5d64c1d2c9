/*
 * A Koin module declaring an empty scope for OtherAppsActivity.
 */
package app.ui.clicks

import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import org.koin.dsl.module

val OtherAppsModule = module {
    scope<OtherAppsActivity> { }
}
