package app.fileupload

import app.error.ErrorHandler

/** The consumer that reports a stream's error to [errorHandler]; [errorCode] names the stream. */
@Suppress("FunctionName")
internal fun ErrorConsumer(errorHandler: ErrorHandler, errorCode: Int) =
    app.channel.ErrorConsumer(errorHandler, errorCode)
