package app.documents

object SenderIdProvider : (xn.b_2, un.a_2) -> String {
    /**
     * If there are no arguments or the key is missing, this yields an empty sender id rather than
     * null.
     */
    override fun invoke(scope: xn.b_2, params: un.a_2) =
        scope.c<DocumentsAppFragment>(DocumentsAppFragment::class, null, null)
            .arguments?.getString("senderId") ?: ""
}
