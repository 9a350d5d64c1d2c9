/*
 * Converts CommunityMembershipResponse to and from a JSON object with one required "status" field.
 * Reading matches field names against a prebuilt options table, hands the status value to the
 * MembershipStatus adapter obtained from Moshi, and skips every other field. Writing emits that
 * same single field through the same adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class CommunityMembershipResponseJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<CommunityMembershipResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status"
    )
    private val membershipStatusAdapter: JsonAdapter<MembershipStatus> = moshi.adapter(
        MembershipStatus::class.java, emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): CommunityMembershipResponse {
        var status: MembershipStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A status that is present but null fails here at once, while an absent one fails
                // only after the object closes; if status appears twice, the last value wins.
                0 -> status = membershipStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommunityMembershipResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CommunityMembershipResponse?) {
        // Null input is rejected here, so callers that need to write null must wrap the adapter.
        val value_ = Objects.requireNonNull(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("status")
        membershipStatusAdapter.toJson(writer, value_!!.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommunityMembershipResponse)"
}
