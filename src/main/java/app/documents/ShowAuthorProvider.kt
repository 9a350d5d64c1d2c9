package app.documents

object ShowAuthorProvider : (xn.b_2, un.a_2) -> Boolean {
    /**
     * The default of true applies only when there are no arguments. A missing key still gives
     * false.
     */
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        scope.c<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getBoolean("documentAppShowAuthor") ?: true
}
