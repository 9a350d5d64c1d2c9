/*
 * Converts ArticleTarget to and from JSON for Moshi and hands the nested params object to the
 * ArticleParams adapter. Both fields are optional, so an empty object decodes to a value equal to
 * ArticleTarget.EMPTY.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleTargetJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleTarget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Obtained from Moshi, which resolves ArticleParamsJsonAdapter for the annotated class, so
   * params parsing follows that adapter's rules.
   */
  private val nullableArticleParamsAdapter: JsonAdapter<ArticleParams?> =
      moshi.adapter(ArticleParams::class.java, emptySet(), "params")

  /**
   * Example: {"name":"n","params":{"id":"1"}} yields name n and params with only id set; unknown
   * keys at this level are skipped.
   */
  override fun fromJson(reader: JsonReader): ArticleTarget {
    var name: String? = null
    var params: ArticleParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> params = nullableArticleParamsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleTarget(
        name = name,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleTarget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("params")
    nullableArticleParamsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ArticleTarget)"
}
