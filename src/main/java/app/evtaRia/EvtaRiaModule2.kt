/*
 * Registers a Koin scope tied to EvtaRiaDetailActivity that provides the detail view model and the
 * page id it is built from. Definitions inside the scope are separate for each scope instance, and
 * none are created when the module loads.
 */
package app.evtaRia

import android.app.Activity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ui.ScopeMarker

val evtaRiaModule = module(createdAtStart = false) {
    scope<EvtaRiaDetailActivity> {
        viewModel {
            EvtaRiaDetailViewModel(
                get(named("pageItemId")),
                get(named("MainScheduler")),
                get(),
                get(),
                get(),
                get(),
                get(named("DbDispatcher")),
                get(),
                get()
            )
        }
        scoped { ScopeMarker }
        // The id is read from the activity's intent extra. orEmpty turns a missing extra into an
        // empty string, so the view model always receives a non-null String.
        scoped(named("pageItemId")) { get<Activity>().intent.getStringExtra("pageItemId").orEmpty() }
    }
}
