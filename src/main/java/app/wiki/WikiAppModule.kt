package app.wiki

import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration

object WikiAppModule {
    val module = module {

        // All definitions live in the scope of the wiki app fragment
        scope<WikiAppFragment> {

            // factory builds a new instance on every get; scoped entries are shared until the
            // fragment scope closes.
            factory<WikiAppViewModel> {
                WikiAppViewModelFactory(this, it)
            }

            // Both are String, so callers must pass the name qualifier to get senderId rather than
            // appId.
            scoped<String>(named("senderId")) {
                SenderIdResolver(this, it)
            }

            scoped<String>(named("appId")) {
                AppIdResolver(this, it)
            }

            scoped<WikiArticleListAdapter> {
                WikiArticleListAdapterFactory(this, it)
            }

            scoped<LinearLayoutManager> {
                SmoothLayoutManagerFactory(this, it)
            }

            scoped<ColleaguesDecoration> {
                ListCacheFactory(this, it)
            }

            factory<WikiAppRepository> {
                WikiRepositoryFactory(this, it)
            }
        }

    }
}
