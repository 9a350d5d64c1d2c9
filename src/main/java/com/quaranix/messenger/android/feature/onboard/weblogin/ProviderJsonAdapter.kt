/*
 * Reads and writes Provider as a JSON object with a single "loginUrl" string key, passing the
 * string through a Moshi adapter. Unlike the JsData adapter, this field is required. fromJson
 * fails when the value is null or the key is missing, and there is no defaults path. Unknown keys
 * are skipped. toJson rejects a null Provider.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [Provider].
 */
public class ProviderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Provider>() {
  private val options: JsonReader.Options = JsonReader.Options.of("loginUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loginUrl")

  override fun toString(): String = "GeneratedJsonAdapter(Provider)"

  public override fun fromJson(reader: JsonReader): Provider {
    var loginUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for loginUrl throws at once through Util.unexpectedNull rather than being
        // stored; with duplicate keys the last value wins.
        0 -> loginUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("loginUrl", "loginUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // loginUrl is still null here only if the key never appeared, and in that case missingProperty
    // throws.
    return Provider(
        loginUrl = loginUrl ?: throw Util.missingProperty("loginUrl", "loginUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Provider?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loginUrl")
    stringAdapter.toJson(writer, value.loginUrl)
    writer.endObject()
  }
}
