/*
 * Registers Koin definitions inside the WikiArticleFragment scope, mapping each requested type to
 * one of this package's factory objects.
 */
package app.wiki

import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration

object WikiAppModule {
    val module = module {

        // All definitions live in the scope of the wiki app fragment
        scope<WikiArticleFragment> {

            // A factory builds a new instance on every request, while the scoped entries below are
            // built once per fragment scope and then reused.
            factory<WikiAppViewModel> {
                WikiAppViewModelDefinition(this, it)
            }

            // Named qualifiers keep this String apart from the appId String.
            scoped<String>(named("senderId")) {
                SenderIdDefinition(this, it)
            }

            scoped<String>(named("appId")) {
                AppIdDefinition(this, it)
            }

            scoped<WikiArticleListAdapter> {
                WikiArticleListAdapterDefinition(this, it)
            }

            // Bound as LinearLayoutManager but built as the smooth-scrolling subclass from the
            // fragment's context.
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
