package app.documents

import app.repository2.DocumentsAppRepository
import app.repository2.StringProvider

object DocumentsAppViewModelFactory : (xn.b_2, un.a_2) -> DocumentsAppViewModel {
    /**
     * The String and Boolean arguments are told apart only by their named qualifiers. These names
     * must match the ones the providers are registered under.
     */
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        DocumentsAppViewModel(
            scope.c<DocumentsAppRepository>(DocumentsAppRepository::class, null, null),
            scope.c<ni.g_2>(ni.g_2::class, wc.a_2.e("ApiDispatcher"), null),
            scope.c<String>(String::class, wc.a_2.e("rootFolderId"), null),
            scope.c<String>(String::class, wc.a_2.e("senderId"), null),
            scope.c<String>(String::class, wc.a_2.e("documentAppFolderName"), null),
            scope.c<Boolean>(Boolean::class, wc.a_2.e("documentAppRoot"), null),
            scope.c<StringProvider>(StringProvider::class, null, null)
        )
}
