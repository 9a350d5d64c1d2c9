/*
 * Creates the news view model from repositories in the container and from the arguments bundle of
 * the NewsFragment found in the same scope; a private function of the same name then maps these
 * local names onto the view model's own constructor parameters.
 */
package app.di

import app.news.NewsFragment
import app.error.ErrorHandler
import app.news.NewsViewModel
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.NewsRepository
import app.repository3.PageRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Missing arguments fall back: loadPerApp counts as true only when stored as true, so an absent
 * bundle or key gives false, and missing senderId, appId, senderName or senderAvatar become empty
 * strings. The likes repository is the one named NewsLikesInteractor.
 */
val NewsViewModelDefinition: Scope.(ParametersHolder) -> NewsViewModel = { _ ->
    NewsViewModel(
        repository = get(),
        pageRepository = get(),
        errorHandler = get(),
        mainContext = get(qualifier = named("ApiDispatcher")),
        likesRepository = get(qualifier = named("NewsLikesInteractor")),
        forApp = get<NewsFragment>().arguments?.getBoolean("loadPerApp") == true,
        senderId = get<NewsFragment>().arguments?.getString("senderId") ?: String(),
        appId = get<NewsFragment>().arguments?.getString("appId") ?: String(),
        sendername = get<NewsFragment>().arguments?.getString("senderName")
            ?: String(),
        senderAvatarEditedAt = get<NewsFragment>().arguments?.getString("senderAvatar")
            ?: String(),
        stringProvider = get()
    )
}

/** The news view model, built from the parts under the names this definition gives them. */
private fun NewsViewModel(
    repository: NewsRepository,
    pageRepository: PageRepository,
    errorHandler: ErrorHandler,
    mainContext: CoroutineContext,
    likesRepository: LikesRepository,
    forApp: Boolean,
    senderId: String,
    appId: String,
    sendername: String,
    senderAvatarEditedAt: String,
    stringProvider: StringProvider
) = NewsViewModel(
    newsRepository = repository,
    pageRepository = pageRepository,
    viewModelErrorHandler = errorHandler,
    coroutineCtx = mainContext,
    likesRepository = likesRepository,
    perAppFeed = forApp,
    senderId = senderId,
    appId = appId,
    filterPrimary = sendername,
    filterSecondary = senderAvatarEditedAt,
    translationsRepository = stringProvider
)
