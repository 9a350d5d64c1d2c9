/*
 * Declares the Koin bindings for the all-apps screen. Each binding is scoped to an
 * AllAppsFragment, so every fragment gets its own view model, adapter, decorations and layout
 * manager.
 */
package app.ui.clicks

import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.systemDpToPx
import app.repository2.StringProvider
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

val allAppsModule = module {
  scope<AllAppsFragment> {
    // senderId comes from the fragment's arguments and becomes an empty string when missing. The
    // coroutine context is the dependency named ApiDispatcher.
    viewModel<AllAppsViewModel> { AllAppsViewModel(get(named("ApiDispatcher")), get(), get<AllAppsFragment>().arguments?.getString("senderId")?:"") }
    scoped<AppsAdapter> { AppsAdapter(get<AllAppsFragment>(), get<StringProvider>()) }
    // Receives the same scoped adapter the fragment shows, so header lookups match the displayed
    // list.
    scoped<GroupHeaderDecoration> { GroupHeaderDecoration(get<AllAppsFragment>().requireContext(), get()) }
    scoped<LinearLayoutManager> { SmootherScrollingLinearLayoutManager(get<AllAppsFragment>().requireContext()) }
    scoped<SpacingDecoration> { SpacingDecoration(0, systemDpToPx(16), false)}
    scoped<ColleaguesDecoration> { ColleaguesDecoration(systemDpToPx(16), true)}
  }
}
