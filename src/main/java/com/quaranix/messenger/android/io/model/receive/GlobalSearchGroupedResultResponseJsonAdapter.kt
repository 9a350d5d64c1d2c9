/*
 * Converts GlobalSearchGroupedResultResponse to and from JSON with Moshi. The nested aggregation,
 * group and suggestion-list values are delegated to adapters resolved once from the Moshi instance
 * in the constructor. fromJson accepts keys in any order, stores each value in a nullable local,
 * and builds the object after endObject. aggregations and groups are required, while suggestions
 * may be absent or null; unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GlobalSearchGroupedResultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalSearchGroupedResultResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("aggregations", "groups", "suggestions")

  private val searchAggregationsResponseAdapter: JsonAdapter<SearchAggregationsResponse> =
      moshi.adapter(SearchAggregationsResponse::class.java, emptySet(),
      "aggregations")

  private val searchGroupResponseAdapter: JsonAdapter<SearchGroupResponse> =
      moshi.adapter(SearchGroupResponse::class.java, emptySet(), "groups")

  /**
   * A parameterized List type is built so that Moshi returns an adapter for the list element type
   * rather than a raw list.
   */
  private val nullableListOfSuggestionResponseAdapter: JsonAdapter<List<SuggestionResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SuggestionResponse::class.java), emptySet(), "suggestions")

  override fun fromJson(reader: JsonReader): GlobalSearchGroupedResultResponse {
    var aggregations: SearchAggregationsResponse? = null
    var groups: SearchGroupResponse? = null
    var suggestions: List<SuggestionResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers match the positions of aggregations, groups and suggestions in options.
      when (reader.selectName(options)) {
        // A JSON null for aggregations or groups throws immediately, naming the property and the
        // reader's path.
        0 -> aggregations = searchAggregationsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("aggregations", "aggregations", reader)
        1 -> groups = searchGroupResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("groups", "groups", reader)
        // No null check here, so a null or absent suggestions value simply leaves the list null.
        2 -> suggestions = nullableListOfSuggestionResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with aggregations or groups still null means the key never appeared,
    // which raises a missing-property error.
    return GlobalSearchGroupedResultResponse(
        aggregations = aggregations ?:
            throw Util.missingProperty("aggregations", "aggregations", reader),
        groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
        suggestions = suggestions
    )
  }

  /**
   * A null value is rejected; callers wanting null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: GlobalSearchGroupedResultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aggregations")
    searchAggregationsResponseAdapter.toJson(writer, value_.aggregations)
    writer.name("groups")
    searchGroupResponseAdapter.toJson(writer, value_.groups)
    writer.name("suggestions")
    nullableListOfSuggestionResponseAdapter.toJson(writer, value_.suggestions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GlobalSearchGroupedResultResponse)"
}
