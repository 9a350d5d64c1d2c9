/*
 * Reads and writes SsoSettingsResponse by hand with Moshi's streaming API. fromJson walks the
 * object once, keeping only supportedClientTypes and skipping every other key. toJson writes an
 * object with just that key. Both directions read and write the list through one list-of-strings
 * adapter obtained from the Moshi instance at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Reads and writes SsoSettingsResponse; other fields of the settings are skipped. */
class SsoSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SsoSettingsResponse>() {
    /**
     * Index 0 in this option set is what selectName returns for "supportedClientTypes"; adding a
     * name here means adding a matching branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("supportedClientTypes")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    override fun fromJson(reader: JsonReader): SsoSettingsResponse {
        var supportedClientTypes: List<String>? = null
        reader.beginObject()
        // Keys may come in any order. A key given twice keeps its last value, and an absent key
        // leaves the list null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> supportedClientTypes = listOfStringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return SsoSettingsResponse(supportedClientTypes)
    }

    override fun toJson(writer: JsonWriter, value: SsoSettingsResponse?) {
        // A null response becomes a JSON null rather than an empty object.
        if (value == null) { writer.nullValue(); return }
        writer.beginObject()
        writer.name("supportedClientTypes")
        listOfStringAdapter.toJson(writer, value.supportedClientTypes)
        writer.endObject()
    }
}
