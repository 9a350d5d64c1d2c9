package app.news

import app.channel.NotificationCanceller
import app.di.ApplicationCacheDefinition
import app.di.StateHolderDefinition
import app.repository2.LikesRepository
import app.repository2.LikeableItemRepository
import app.persistence.dao.ReactionDao
import app.webbridge.DownloadHandler
import app.webbridge.DownloadUrlMatcher
import app.webbridge.WebBridge
import org.koin.android.ext.koin.androidContext

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ViewModelModules = module {
    // The view model is bound inside the HomeFeedsFragment scope, not globally.
    scope<HomeFeedsFragment> {
        viewModel<FeedsViewModel>(definition = FeedsViewModelCreator)
    }

    // The article screen: its view model and the web view parts its base screen injects. The bridge
    // is scoped, so the screen and its view model talk to the same page.
    scope<NewsDetailsFragment> {
        scoped<WebBridge>(definition = ScriptMessageDefinition)
        factory<DownloadUrlMatcher>(definition = StateHolderDefinition)
        factory<DownloadHandler>(definition = ApplicationCacheDefinition)
        factory<LikesRepository>(definition = NewsDetailsViewModelDefinition)
        // The article's like counts are kept in the news table.
        factory<LikeableItemRepository> { get<ReactionDao>() }
        factory { NotificationCanceller(androidContext()) }
        viewModel<NewsDetailsViewModel>(definition = ViewModelDefinition.DefinitionNewsDetailsViewModuleDefinition)
    }
}
