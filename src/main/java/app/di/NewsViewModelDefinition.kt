package app.di

import app.news.NewsFragment
import app.news.NewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * A NewsFragment must be resolvable here, because its arguments supply the sender and app fields.
 */
val NewsViewModelDefinition: Scope.(ParametersHolder) -> NewsViewModel = { _ ->
    NewsViewModel(
        newsRepository = get(),
        pageRepository = get(),
        viewModelErrorHandler = get(),
        coroutineCtx = get(qualifier = named("ApiDispatcher")),
        likesRepository = get(qualifier = named("NewsLikesInteractor")),
        perAppFeed = get<NewsFragment>().arguments?.getBoolean("loadPerApp") == true,
        senderId = get<NewsFragment>().arguments?.getString("senderId") ?: String(),
        appId = get<NewsFragment>().arguments?.getString("appId") ?: String(),
        filterPrimary = get<NewsFragment>().arguments?.getString("senderName")
            ?: String(),
        filterSecondary = get<NewsFragment>().arguments?.getString("senderAvatar")
            ?: String(),
        translationsRepository = get()
    )
}
