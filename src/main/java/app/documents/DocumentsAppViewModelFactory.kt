/*
 * Koin factory for the documents view model that passes constructor arguments by position. They
 * are the repository, the coroutine context qualified ApiDispatcher, three Strings qualified
 * rootFolderId, senderId and documentAppFolderName, the documentAppRoot flag and a StringProvider.
 * The qualifiers reuse the argument keys that the provider objects read from the fragment.
 */
package app.documents

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.repository2.DocumentsAppRepository
import app.repository2.StringProvider

object DocumentsAppViewModelFactory : (Scope, ParametersHolder) -> DocumentsAppViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DocumentsAppViewModel(
            scope.get<DocumentsAppRepository>(DocumentsAppRepository::class, null, null),
            scope.get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, named("ApiDispatcher"), null),
            scope.get<String>(String::class, named("rootFolderId"), null),
            scope.get<String>(String::class, named("senderId"), null),
            scope.get<String>(String::class, named("documentAppFolderName"), null),
            scope.get<Boolean>(Boolean::class, named("documentAppRoot"), null),
            scope.get<StringProvider>(StringProvider::class, null, null)
        )
}
