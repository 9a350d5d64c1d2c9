package app.documents

object AdapterFactory : (xn.b_2, un.a_2) -> DocumentsAppFileAdapter {
    /**
     * The fragment acts as the file listener, and documentAppRoot becomes each holder's useMargins
     * flag.
     */
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        DocumentsAppFileAdapter(
            scope.c<DocumentsAppFragment>(DocumentsAppFragment::class, null, null),
            scope.c<Boolean>(Boolean::class, wc.a_2.e("documentAppRoot"), null),
            scope.c<Boolean>(Boolean::class, wc.a_2.e("documentAppShowAuthor"), null),
        )
}
