/*
 * Loads a sender's app tabs through NetworkBoundFlow, passing senderId as both sender and
 * community id. The flow goes through stopAfter with a predicate that is true for any resource
 * other than Loading. Each resource is then handed to TabsEmitter. Only a Success with non-null
 * data changes the view model: the emitter builds the shown tab list, adds info tabs by feed type,
 * and posts the list and the hasMoreTabs flag.
 */
package app.news

import app.common2.stopAfter
import app.repository2.Resource
import app.repository3.NetworkBoundFlow
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class FeedTabsLoader(
    private val viewModel: FeedsViewModel,
) {

    suspend fun load() {
        flow<Resource<List<AppResponse>>> {
            emitAll(
                NetworkBoundFlow(
                    mediaRepository = viewModel.appsRepository,
                    senderId = viewModel.senderId,
                    communityId = viewModel.senderId,
                    feedType = viewModel.feedType
                )
            )
        }
            .stopAfter { resource -> resource !is Resource.Loading }
            .collect(TabsEmitter(viewModel))
    }

    private class TabsEmitter(
        private val viewModel: FeedsViewModel,
    ) : FlowCollector<Resource<List<AppResponse>>> {
        override suspend fun emit(value: Resource<List<AppResponse>>) {
            if (value is Resource.Success) {
                // A Success with null data, like a Loading or any other resource, posts nothing.
                value.data?.let {
                    val defaultTabsKeys =
                        it.filter { tab -> FeedsViewModel.DEFAULT_TAB_KEYS.contains(tab.key) && tab.active }
                    // At most three default tabs are shown directly
                    val secondaryTabs = defaultTabsKeys.take(3).toMutableList()
                    // Default tabs beyond the first three also count as relevant here. For
                    // example, with active default tabs A, B, C and D, active other tab E and
                    // inactive tab F, secondaryTabs is A, B, C and relevantTabs is D, E. F is
                    // dropped because it is inactive.
                    val relevantTabs = (it - secondaryTabs).filter { it.active }
                    // The non_native_apps tab is added only when some active tab is left out of
                    // the direct list.
                    if (relevantTabs.isNotEmpty()) {
                        secondaryTabs.add(
                            AppResponse(
                                key = "non_native_apps",
                                subscriptionAccountId = viewModel.senderId
                            )
                        )
                    }

                    when (viewModel.feedType) {
                        FeedType.LandingPageFeed -> {
                            secondaryTabs.add(
                                AppResponse(
                                    key = "page_info",
                                    subscriptionAccountId = viewModel.senderId
                                )
                            )
                        }
                        FeedType.CommunityFeed -> {
                            secondaryTabs.add(
                                AppResponse(
                                    key = "community_info",
                                    subscriptionAccountId = viewModel.senderId
                                )
                            )
                        }
                        else -> {}
                    }

                    // Counts relevant tabs even though they are not in the posted list. In the A
                    // to F example, a community feed gives 5 posted plus 2 relevant, so the flag
                    // is true.
                    val showsMoreAppsButton = secondaryTabs.size + relevantTabs.size >= 2
                    viewModel.hasMoreTabs.postValue(showsMoreAppsButton)

                    viewModel.tabsLiveData.postValue(secondaryTabs)
                }
            }
        }
    }
}
