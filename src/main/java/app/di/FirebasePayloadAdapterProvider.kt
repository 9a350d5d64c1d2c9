package app.di

import com.squareup.moshi.JsonAdapter
import app.push.FirebasePayloadParser

/**
 * The parser gets the JsonAdapter named "JsonAdapterFirebasePayload". Its element type is not
 * checked here.
 */
val FirebasePayloadAdapterProvider: xn.b_2.(un.a_2) -> Any? = {
    val qualifier = wc.a_2.e("JsonAdapterFirebasePayload")
    FirebasePayloadParser(c(JsonAdapter::class, qualifier, null))
}
