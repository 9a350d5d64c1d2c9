/*
 * Converts ErrorResponse to and from a JSON object with five keys. fromJson matches each key
 * against options, decodes its value with the adapter for its type and clears one bit in a mask
 * for each key seen. The mask then picks either the plain constructor or a reflective one that
 * lets Kotlin fill in defaults. toJson writes the same five keys in a fixed order, and the
 * reflective constructor is looked up once and kept in constructorRef.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {

    /**
     * selectName returns a key's index in this list, so the order must match the when branches in
     * fromJson, from errorStatus at 0 to httpStatusReasonPhrase at 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("errorStatus", "requestUri", "timestamp", "message", "httpStatusReasonPhrase")

    private val nullableErrorStatusAdapter: JsonAdapter<ErrorStatus?> = moshi.adapter(ErrorStatus::class.java, emptySet(), "errorStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "requestUri")

    /**
     * The boxed Long type lets a JSON null decode to a null timestamp.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun fromJson(reader: JsonReader): ErrorResponse? {
        reader.beginObject()

        // Starts with all 32 bits set, and each key read clears its bit, so any of bits 0 to 4
        // still set marks a parameter missing from the JSON; a key present with a null value still
        // clears its bit.
        var mask: Int = -1
        var errorStatus: ErrorStatus? = null
        var requestUri: String? = null
        var timestamp: Long? = null
        var message: String? = null
        var httpStatusReasonPhrase: String? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    errorStatus = nullableErrorStatusAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    requestUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    httpStatusReasonPhrase = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five keys present the mask is -32 and the plain constructor is used; with only
        // message present, only bit 3 is cleared, so the mask-taking constructor receives it with
        // a null marker and Kotlin supplies declared defaults for the four parameters whose bits
        // remain set.
        return when(mask) {
            0b11111111111111111111111111100000.toInt() -> ErrorResponse(errorStatus, requestUri, timestamp, message, httpStatusReasonPhrase)
            else -> {
                val constructor: Constructor<ErrorResponse> = constructorRef ?:
                    ErrorResponse::class.java.getDeclaredConstructor(
                            ErrorStatus::class.java,
                            String::class.java,
                            Long::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { constructorRef = it }
                constructor.newInstance(errorStatus, requestUri, timestamp, message, httpStatusReasonPhrase, mask, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        val value: ErrorResponse = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("errorStatus")
        nullableErrorStatusAdapter.toJson(writer, value.errorStatus)
        writer.name("requestUri")
        nullableStringAdapter.toJson(writer, value.requestUri)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("httpStatusReasonPhrase")
        nullableStringAdapter.toJson(writer, value.httpStatusReasonPhrase)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ErrorResponse)"
    }
}
