package app.di

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Hands a response body to the next converter (Moshi), except an empty body, which becomes null
 * instead of an end-of-input error.
 */
class DelegatingResponseConverter(private val delegate: Converter<ResponseBody, Any>) : Converter<ResponseBody, Any?> {
    override fun convert(value: ResponseBody): Any? = if (value.contentLength() == 0L) null else delegate.convert(value)
}
