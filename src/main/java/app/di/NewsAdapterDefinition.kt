/*
 * Builds the NewsAdapter, using the NewsFragment in the current scope both as its lifecycle owner
 * and as the handler for news item clicks.
 */
package app.di

import app.news.NewsFragment
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewsAdapterDefinition : (Scope, ParametersHolder) -> NewsAdapter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsAdapter {
        // Both lookups ask for NewsFragment, so this definition only resolves in a scope where
        // that fragment is available.
        return NewsAdapter(
            lifecycleOwner = scope.get<NewsFragment>(),
            newsItemClickedHandler = scope.get<NewsFragment>(),
            imageLoader = scope.get(),
            sharedPrefsStorage = scope.get()
        )
    }
}
