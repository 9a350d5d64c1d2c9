package app.webbridge

/** Runs a script in the page on the WebView's thread: the bridge's handshake goes this way. */
typealias JsInvokeRunnable = EvaluateJsRunnable

/** Frees the router's profile-link flag when the page goes away, so the next tap opens again. */
fun app.common2.OneShotFlag.clear() = release()

/** Reports an error of a known kind, as the web screens do for a deleted user. */
fun app.error.ErrorHandler.handle(type: app.error.ErrorType) = showError(type)
