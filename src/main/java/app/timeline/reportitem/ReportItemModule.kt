/*
 * Declares Koin bindings scoped to the report activity: its view model and the item id taken from
 * the intent that started it.
 */
package app.timeline.reportitem

import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ReportItemModule {
    val module = module {
        scope<ReportItemActivity> {
            viewModel {
                // The dispatcher is resolved by its named qualifier. The interactor and string
                // provider are resolved by type.
                ReportItemViewModel(get(), get(named("ApiDispatcher")), get())
            }

            scoped(named("TimelineItemId")) {
                // Missing extras or a missing key both yield an empty id.
                get<ReportItemActivity>().intent.extras?.getString("timelineItemId", "")
                        ?: ""
            }
        }
    }
}
