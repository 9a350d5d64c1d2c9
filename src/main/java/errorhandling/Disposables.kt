package errorhandling

/** Takes the errors of a subscription that something holds the disposables of. */
interface Disposables {
    fun handleError(throwable: Throwable)
}
