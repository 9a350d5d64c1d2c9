package app.contactselect

import app.error.ErrorHandler

object SelectedContactsFactoryDef : (xn.b_2, un.a_2) -> ContactPagedListProvider {
    override fun invoke(scope: xn.b_2, it: un.a_2): ContactPagedListProvider {
        val errorHandler = scope.c<ErrorHandler>(ErrorHandler::class, null, null)
        // Two schedulers of the same type are told apart only by their named qualifiers.
        val mainScheduler = scope.c<eh.n_2>(eh.n_2::class, wc.a_2.e("MainScheduler"), null)
        val dbScheduler = scope.c<eh.n_2>(eh.n_2::class, wc.a_2.e("DbScheduler"), null)
        return ContactPagedListProvider(errorHandler, mainScheduler, dbScheduler)
    }
}
