/*
 * Reads and writes AppPermissionResponse as a JSON object with five optional boolean keys, all
 * handled by one nullable Boolean adapter from Moshi. Reading records which keys appeared in a
 * bitmask. It then calls the primary constructor when all five were seen, or a cached reflective
 * defaults constructor otherwise, so absent keys take the class defaults. Unknown keys are
 * skipped, and writing rejects a null value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppPermissionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppPermissionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("createPost", "createArticle",
      "publishArticle", "comment", "manage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "createPost")

  override fun toString(): String = "GeneratedJsonAdapter(AppPermissionResponse)"

  override fun fromJson(reader: JsonReader): AppPermissionResponse {
    // When a key is absent, its bit stays set and the defaults constructor applies the class
    // default, so these starting values do not decide the result.
    var createPost: Boolean? = false
    var createArticle: Boolean? = false
    var publishArticle: Boolean? = false
    var comment: Boolean? = true
    var manage: Boolean? = false
    // Bits 0 to 4 follow the order of options: createPost, createArticle, publishArticle, comment,
    // manage.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the field ends up null instead of its
          // default.
          createPost = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          createArticle = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          publishArticle = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          comment = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 3 means a present comment key overrides the true default, including with
          // null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          manage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has all five low bits cleared, meaning every key appeared. For example, missing
    // only comment leaves 0xffffffe8 and takes the reflective branch.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All properties were present, so the primary constructor can be called
      AppPermissionResponse(
          createPost = createPost,
          createArticle = createArticle,
          publishArticle = publishArticle,
          comment = comment,
          manage = manage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AppPermissionResponse> =
          this.constructorRef ?:
          AppPermissionResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
           Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // With mask 0xffffffe8 the constructor ignores the passed comment and uses true. The final
      // null fills the marker parameter.
      localConstructor.newInstance(
          createPost,
          createArticle,
          publishArticle,
          comment,
          manage,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five keys in fixed order and passes null flags through to the boolean adapter.
   */
  override fun toJson(writer: JsonWriter, value_: AppPermissionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createPost")
    nullableBooleanAdapter.toJson(writer, value_.createPost)
    writer.name("createArticle")
    nullableBooleanAdapter.toJson(writer, value_.createArticle)
    writer.name("publishArticle")
    nullableBooleanAdapter.toJson(writer, value_.publishArticle)
    writer.name("comment")
    nullableBooleanAdapter.toJson(writer, value_.comment)
    writer.name("manage")
    nullableBooleanAdapter.toJson(writer, value_.manage)
    writer.endObject()
  }

  /**
   * Looked up on the first partial object and reused afterward. Volatile publishes the stored
   * constructor to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AppPermissionResponse>? = null
}
