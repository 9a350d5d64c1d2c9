/*
 * Lets an ErrorHandler be passed as a (Throwable) -> Unit function; each call forwards to handle.
 */
package app.contactdetails

import app.error.ErrorHandler

internal class ErrorHandlerReference(val receiver: ErrorHandler) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        return receiver.handle(throwable)
    }
}
