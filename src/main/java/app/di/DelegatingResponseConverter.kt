package app.di

import okhttp3.ResponseBody
import retrofit2.Converter
import timber.log.Timber

/**
 * Hands a response body to the next converter (Moshi). An empty body becomes null; a body that
 * fails to convert is logged and its error is passed on, so the call fails. This is the converter
 * kind of CallbackDispatcher, which stays out of the build with the other callback sites it holds.
 */
class DelegatingResponseConverter(private val delegate: Converter<ResponseBody, Any>) : Converter<ResponseBody, Any?> {
    override fun convert(value: ResponseBody): Any? {
        if (value.contentLength() == 0L) return null
        return try {
            delegate.convert(value)
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            throw e
        }
    }
}
