/*
 * Reads and writes a Bookmark as a JSON object with two required string fields, url and title.
 * fromJson collects each known field into a local by its index in options, skips unknown names,
 * and builds the Bookmark only after endObject. toJson writes both fields in a fixed order through
 * the one shared String adapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkJsonAdapter(moshi: Moshi) : JsonAdapter<Bookmark>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): Bookmark {
    reader.beginObject()
    var url: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        // A JSON null for url fails here, while an absent url fails later, when the Bookmark is
        // built.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Bookmark(
      url = url ?: throw Util.missingProperty("url", "url", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Bookmark?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Bookmark)"
}
