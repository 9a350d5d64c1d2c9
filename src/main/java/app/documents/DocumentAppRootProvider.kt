package app.documents

object DocumentAppRootProvider : (xn.b_2, un.a_2) -> Boolean {
    /**
     * The result is false when there are no arguments, and getBoolean also returns false for a
     * missing key.
     */
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        scope.c<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getBoolean("documentAppRoot") ?: false
}
