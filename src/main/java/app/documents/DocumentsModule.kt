/*
 * Declares the Koin definitions for the documents screens. Within a fragment scope, the view model
 * is built from values read out of the fragment's arguments, an API-dispatcher coroutine context
 * and shared repositories. That scope also supplies the adapter, layout manager, item decoration
 * and repository factories. The activity scope reads the same folder, sender and name keys from
 * the launching intent. Missing arguments fall back to an empty string or false, so the view model
 * never receives null for them.
 */
package app.documents

import androidx.recyclerview.widget.LinearLayoutManager
import app.repository2.DocumentsAppRepository
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recyclerview.ColleaguesDecoration

val documentsModule = module {
    scope<DocumentsAppFragment> {
        viewModel {
            // Arguments bind by position: repository, coroutine context, root folder, sender,
            // folder name, root flag, then string provider.
            DocumentsAppViewModel(
                get(),
                get(),
                get(qualifier = named("rootFolderId")),
                get(qualifier = named("senderId")),
                get(qualifier = named("documentAppFolderName")),
                get(qualifier = named("documentAppRoot")),
                get()
            )
        }


        scoped(named("rootFolderId")) {
            // Resolved once per fragment scope, so argument changes made later are not seen.
            get<DocumentsAppFragment>().arguments?.getString("rootFolderId") ?: ""
        }

        scoped(named("senderId")) {
            get<DocumentsAppFragment>().arguments?.getString("senderId") ?: ""
        }

        scoped(named("documentAppRoot")) {
            get<DocumentsAppFragment>().arguments?.getBoolean("documentAppRoot") ?: false
        }

        scoped(named("documentAppShowAuthor")) {
            get<DocumentsAppFragment>().arguments?.getBoolean("documentAppShowAuthor") ?: false
        }

        scoped(named("documentAppFolderName")) {
            get<DocumentsAppFragment>().arguments?.getString("documentAppFolderName") ?: ""
        }

        scoped(definition = AdapterFactory)

        // The view model's unnamed coroutine context: the API dispatcher, as in DocumentsAppViewModelFactory.
        scoped<kotlin.coroutines.CoroutineContext> { get(named("ApiDispatcher")) }

        scoped {
            // A vertical list that is not reversed.
            LinearLayoutManager(
                get<DocumentsAppFragment>().context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        scoped(definition = ItemDecorationFactory)

        // A factory, so each lookup builds a new instance.
        factory(definition = ApiRepositoryFactory)
    }

    scope<DocumentsAppActivity> {
        scoped(named("rootFolderId")) {
            get<DocumentsAppActivity>().intent.getStringExtra("rootFolderId") ?: ""
        }

        scoped(named("senderId")) {
            get<DocumentsAppActivity>().intent.getStringExtra("senderId") ?: ""
        }

        scoped(named("documentAppFolderName")) {
            get<DocumentsAppActivity>().intent?.getStringExtra("documentAppFolderName") ?: ""
        }
    }
}
