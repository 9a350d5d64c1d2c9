/*
 * Converts WidgetLayoutResponse to and from JSON, delegating each of its three required fields to
 * its own adapter. A string adapter handles name, a second adapter handles the settings object,
 * and a third handles a map from string keys to lists of WidgetResponse. The nested adapters are
 * created once per instance in field initializers and reused by every fromJson and toJson call.
 */
package com.quaranix.messenger.android.io.model.receive

import app.mapping.JsonAdapterHelper
import app.mapping.ParameterizedJsonAdapterHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetLayoutResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<WidgetLayoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "settings", "widgets")

  private val stringAdapter: JsonAdapter<String> = JsonAdapterHelper.createAdapter(moshi,
      String::class.java, "name", """moshi.adapter(String::cl…emptySet(),
      |      "name")""".trimMargin())

  private val widgetLayoutSettingsResponseAdapter: JsonAdapter<WidgetLayoutSettingsResponse> =
      JsonAdapterHelper.createAdapter(moshi, WidgetLayoutSettingsResponse::class.java,
      "settings", """moshi.adapter(WidgetLayo…, emptySet(), "settings")""")

  /**
   * The map's value type is itself parameterized, so the List<WidgetResponse> type is built first
   * and passed as the map's second type argument.
   */
  private val mapOfStringListOfWidgetResponseAdapter:
      JsonAdapter<Map<String, List<WidgetResponse>>> =
      ParameterizedJsonAdapterHelper.createParameterizedAdapter(moshi, Types
      .newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, WidgetResponse::class.java)),
      "widgets", """moshi.adapter(Types.newP…tySet(),
      |      "widgets")""".trimMargin())

  override fun fromJson(reader: JsonReader): WidgetLayoutResponse {
    var name: String? = null
    var settings: WidgetLayoutSettingsResponse? = null
    var widgets: Map<String, List<WidgetResponse>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> settings = widgetLayoutSettingsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("settings", "settings", reader)
        // This one adapter call reads the whole widgets map, including each inner list.
        2 -> widgets = mapOfStringListOfWidgetResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("widgets", "widgets", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in the order name, settings, widgets, so when both name and
    // widgets are absent the error names only name.
    return WidgetLayoutResponse(name ?: throw Util.missingProperty("name", "name", reader),
        settings ?: throw Util.missingProperty("settings", "settings", reader),
        widgets ?: throw Util.missingProperty("widgets", "widgets", reader))
  }

  override fun toJson(writer: JsonWriter, value_: WidgetLayoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("settings")
    // Fields are always written in the order name, settings, widgets, whatever order they were
    // read in.
    widgetLayoutSettingsResponseAdapter.toJson(writer, value_.settings)
    writer.name("widgets")
    mapOfStringListOfWidgetResponseAdapter.toJson(writer, value_.widgets)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WidgetLayoutResponse").append(')') }
}
