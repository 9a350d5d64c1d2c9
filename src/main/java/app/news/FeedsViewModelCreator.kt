/*
 * Builds a FeedsViewModel for Koin from a scope and its parameters. Services come from the scope,
 * and the dispatcher is the one bound under the name "DbDispatcher". Sender, app and folder
 * details are read from the arguments Bundle of the HomeFeedsFragment in that same scope.
 */
package app.news

import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.home.news.FeedType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FeedsViewModelCreator : Function2<Scope, ParametersHolder, FeedsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedsViewModel {
        // Missing string arguments become empty strings. A missing "feedType" falls back to
        // PERSONAL_TIMELINE, and a missing "selectedFeedTab" leaves appsFilter null. A Bundle
        // without "senderId", for example, gives senderId "".
        return FeedsViewModel(
            featureManager = scope.get(),
            dbDispatcher = scope.get(named("DbDispatcher")),
            homepageRepository = scope.get(),
            appsRepository = scope.get(),
            senderId = scope.get<HomeFeedsFragment>().arguments?.getString("senderId").orEmpty(),
            firstExtra = scope.get<HomeFeedsFragment>().arguments?.getString("senderName")
                .orEmpty(),
            secondExtra = scope.get<HomeFeedsFragment>().arguments?.getString("senderAvatar")
                .orEmpty(),
            feedType = scope.get<HomeFeedsFragment>().arguments?.getSerializable("feedType") as FeedType?
                ?: FeedType.PERSONAL_TIMELINE,
            appsFilter = scope.get<HomeFeedsFragment>().arguments?.getSerializable("selectedFeedTab") as AppKey?,
            thirdExtra = scope.get<HomeFeedsFragment>().arguments?.getString("appId").orEmpty(),
            fourthExtra = scope.get<HomeFeedsFragment>().arguments?.getString("rootFolderId").orEmpty(),
            translationsRepository = scope.get()
        )
    }
}
