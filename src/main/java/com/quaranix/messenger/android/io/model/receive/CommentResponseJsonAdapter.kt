/*
 * Converts CommentResponse objects to and from JSON with Moshi. fromJson matches each key against
 * a fixed name table and hands its value to a per-type adapter built once from the Moshi instance.
 * Along the way it records in a bit mask which properties with defaults were read. The mask then
 * picks the path: the primary constructor when all of them were read, otherwise a synthetic
 * defaults constructor found by reflection and cached. toJson writes the same fourteen keys back
 * in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentResponse>() {
    /**
     * The position of each name here is the number selectName returns, so the branches in fromJson
     * depend on this order; the permissions property travels under the key "_permissions".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "author", "created", "modified", "message", "edited", "reportThresholdExceeded",
        "attachments", "_permissions", "likeCountResponse", "subCommentCount", "target",
        "subscriptionInfo", "token")

    /**
     * A single adapter is shared by all properties of its type: message and token both use the
     * nullable string adapter, while this one serves only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

    private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    /**
     * Used for both created and modified, which are non-null, so a JSON null there is rejected
     * rather than stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "edited")

    private val nullableListOfAttachmentResponseAdapter: JsonAdapter<List<AttachmentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentResponse::class.java),
      emptySet(), "attachments")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

    private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
      moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "subCommentCount")

    private val commentTargetResponseAdapter: JsonAdapter<CommentTargetResponse> =
      moshi.adapter(CommentTargetResponse::class.java, emptySet(), "target")

    private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
      moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

    @Volatile
    private var constructorRef: Constructor<CommentResponse>? = null

    /**
     * Keys may arrive in any order, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CommentResponse {
        var id: String? = null
        var author: SenderItemResponse? = null
        var created: Long? = null
        var modified: Long? = null
        var message: String? = null
        var reportThresholdExceeded: Boolean? = null
        var edited: Boolean? = null
        var attachments: List<AttachmentResponse>? = null
        var permissions: PermissionsResponse? = null
        var likeCountResponse: LikeCountResponse? = null
        var subCommentCount: Int? = null
        var target: CommentTargetResponse? = null
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var token: String? = null
        // Starts with every bit set; each property with a default clears its bit, its constructor
        // parameter position, when its key is read, even if the value is null. message and edited
        // have no bit, so when absent they are passed as null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A required property: an explicit null throws unexpectedNull here, while a key that
          // never appears is caught after the object ends by missingProperty.
          0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> {
            author = nullableSenderItemResponseAdapter.fromJson(reader)
            // Bit 1 matches author, the second constructor parameter; the other branches clear
            // bits 6 to 10, 12 and 13 the same way.
            mask = mask and 2.inv()
          }
          2 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          3 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
              "modified", reader)
          4 -> message = nullableStringAdapter.fromJson(reader)
          5 -> edited = nullableBooleanAdapter.fromJson(reader)
          6 -> {
            reportThresholdExceeded = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x40.inv()
          }
          7 -> {
            attachments = nullableListOfAttachmentResponseAdapter.fromJson(reader)
            mask = mask and 0x80.inv()
          }
          8 -> {
            permissions = nullablePermissionsResponseAdapter.fromJson(reader)
            mask = mask and 0x100.inv()
          }
          9 -> {
            likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
            mask = mask and 0x200.inv()
          }
          10 -> {
            subCommentCount = nullableIntAdapter.fromJson(reader)
            mask = mask and 0x400.inv()
          }
          11 -> target = commentTargetResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("target", "target", reader)
          12 -> {
            subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
            mask = mask and 0x1000.inv()
          }
          13 -> {
            token = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x2000.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
        reader.endObject()
        // All properties with default values were present
        if (mask == -14275) {
            return CommentResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                author = author,
                created = created ?: throw Util.missingProperty("created", "created",
                    reader),
                modified = modified ?: throw Util.missingProperty("modified", "modified",
                    reader),
                message = message,
                edited = edited,
                reportThresholdExceeded = reportThresholdExceeded,
                attachments = attachments,
                permissions = permissions,
                likeCountResponse = likeCountResponse,
                subCommentCount = subCommentCount,
                target = target ?: throw Util.missingProperty("target", "target", reader),
                subscriptionInfo = subscriptionInfo,
                token = token
            )
            } else {
                // The synthetic constructor takes the fourteen properties plus the mask and a
                // marker, and uses the default for each parameter whose bit is still set. For
                // example, a response lacking only "token" leaves bit 0x2000 set, so the mask is
                // -14275 + 8192 = -6083 and token gets its default.
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<CommentResponse> = this.constructorRef
                    ?: CommentResponse::class.java.getDeclaredConstructor(String::class.java,
                            SenderItemResponse::class.java, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, String::class.java,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            List::class.java, PermissionsResponse::class.java,
                            LikeCountResponse::class.java, Int::class.javaObjectType,
                            CommentTargetResponse::class.java, SubscriptionInfoResponse::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
                // The required-property checks still run, so a missing id, created, modified or
                // target throws before any object is built; the trailing null fills the marker
                // parameter.
                return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    author, created ?: throw Util.missingProperty("created", "created",
                            reader),
                    modified ?: throw Util.missingProperty("modified", "modified", reader),
                    message, edited, reportThresholdExceeded, attachments, permissions,
                    likeCountResponse, subCommentCount,
                    target ?: throw Util.missingProperty("target", "target", reader),
                    subscriptionInfo, token, mask, null)
            }
        }

    /**
     * Writes every key, nullable ones included, under the same names fromJson reads, so
     * permissions goes back out as "_permissions".
     */
    override fun toJson(writer: JsonWriter, value: CommentResponse?) {
        if (value == null) {
        // A null value is refused rather than written as JSON null; an adapter wrapped with
        // nullSafe deals with null before reaching this method.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("author")
        nullableSenderItemResponseAdapter.toJson(writer, value.author)

        writer.name("created")
        longAdapter.toJson(writer, value.created)

        writer.name("modified")
        longAdapter.toJson(writer, value.modified)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("edited")
        nullableBooleanAdapter.toJson(writer, value.edited)

        writer.name("reportThresholdExceeded")
        nullableBooleanAdapter.toJson(writer, value.reportThresholdExceeded)

        writer.name("attachments")
        nullableListOfAttachmentResponseAdapter.toJson(writer, value.attachments)

        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissions)

        writer.name("likeCountResponse")
        nullableLikeCountResponseAdapter.toJson(writer, value.likeCountResponse)

        writer.name("subCommentCount")
        nullableIntAdapter.toJson(writer, value.subCommentCount)

        writer.name("target")
        commentTargetResponseAdapter.toJson(writer, value.target)

        writer.name("subscriptionInfo")
        nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)

        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentResponse").append(')')
    }
}
