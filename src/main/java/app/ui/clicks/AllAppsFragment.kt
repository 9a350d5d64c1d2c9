/*
 * Shows the apps of one sender in a list and sends each tap either to a native screen or to a web
 * URL. onViewCreated sets up the list with the injected layout manager, three decorations and the
 * adapter. It then observes the view model's apps and loads them from the local apps store for
 * that sender. The module hands this fragment to the adapter, and onAppClick routes taps.
 */
package app.ui.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.BaseScreen
import app.news.NewsFeedViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import recyclerview.ColleaguesDecoration
import recyclerview.SpacingDecoration

class AllAppsFragment : BaseScreen(), AppClickListener {

    private val viewModel: AllAppsViewModel by viewModel()

    /**
     * Injected from the fragment's scope, so this is the same adapter instance that
     * GroupHeaderDecoration reads groups from.
     */
    internal val adapter: AppsAdapter by inject()
    private val layoutManager: LinearLayoutManager by inject()
    private val groupHeaderDecoration: GroupHeaderDecoration by inject()
    private val spacingDecoration: SpacingDecoration by inject()
    private val dividerDecoration: ColleaguesDecoration by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_all_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The layout must contain this id, or the cast throws. Decorations are added in order:
        // divider, spacing, then group header.
        val recyclerView = (this.view?.findViewById<RecyclerView>(R.id.nonNativeAppsRecyclerView) as RecyclerView).apply {
            layoutManager = this@AllAppsFragment.layoutManager
            addItemDecoration(dividerDecoration)
            addItemDecoration(spacingDecoration)
            addItemDecoration(groupHeaderDecoration)
            adapter = this@AllAppsFragment.adapter
        }
        // Observation follows the view lifecycle. The load below runs in the view model's scope,
        // so onCleared cancels it, and it uses postValue because it may finish off the main
        // thread.
        viewModel.apps.observe(viewLifecycleOwner, ObserverDispatcher(this))

        // Loads the apps of the sender into the view model's live data
        viewModel.launch { viewModel.apps.postValue(viewModel.pageRepository.appsDao.getAppsBySender(viewModel.senderId)) }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onAppClick(app: AppResponse) {
        // Example: a senderType of "team" builds a URL path starting with "teams/". The settings
        // link uses senderId, while app links use senderSlug.
        when (app.key) {
            "manage_app" -> getNavigator().navigateFromUrl("https://${getFeatureModule().sharedPrefsStorage.getServerHost()}/${app.senderType}s/${app.senderId}/settings")
            in NewsFeedViewModel.defaultTabKeys -> getFeatureModule().openApp(app)
            else -> getNavigator().navigateFromUrl("https://${getFeatureModule().sharedPrefsStorage.getServerHost()}/${app.senderType}s/${app.senderSlug}/apps/${app.key}/${app.slug}")
        }
    }

}
