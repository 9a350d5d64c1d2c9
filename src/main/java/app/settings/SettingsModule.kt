/*
 * Registers Koin bindings: a view model built by SettingsViewModelFactory from the passed
 * parameters, and one loading dialog per SettingsActivity scope, built from that scope's activity.
 */
package app.settings

import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.lang.ref.WeakReference

val settingsModule = module {
    viewModel { params -> SettingsViewModelFactory(this, params) }

    scope<SettingsActivity> {
        scoped { CoyoLoadingDialog(getSource<SettingsActivity>()!!, WeakReference(getSource<SettingsActivity>())) }
    }
}
