/*
 * Converts between a JSON object and JsData using Moshi, handing each value to a typed child
 * adapter taken from the Moshi instance at construction. fromJson gathers the nine values and
 * records in a bit mask which keys appeared. When every key is present it calls the primary
 * constructor. Otherwise it calls a defaults-aware constructor, found once by reflection and
 * cached in constructorRef. toJson writes the nine keys in a fixed order through the same child
 * adapters.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [JsData].
 */
public class JsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsData>() {
  /**
   * Each name's index here is the case number selectName returns in fromJson and also the mask bit
   * cleared for it, so reordering these strings means reordering the branches and bits too; the
   * JSON key "coyo-navbar" feeds the coyoNavbarColor property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coyo-navbar", "logoutUrl",
      "provider", "sso", "global", "userId", "name", "params", "url")

  /**
   * This one nullable string adapter serves five properties: coyo-navbar, logoutUrl, userId, name
   * and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "coyoNavbarColor")

  private val nullableSetOfProviderAdapter: JsonAdapter<Set<Provider>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Provider::class.java), emptySet(),
      "provider")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sso")

  /**
   * Values typed Any are decoded by Moshi's built-in object adapter, so JSON numbers inside params
   * arrive as Double.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<JsData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(JsData)"

  public override fun fromJson(reader: JsonReader): JsData {
    var coyoNavbarColor: String? = null
    var logoutUrl: String? = null
    var provider: Set<Provider>? = null
    var sso: Boolean? = null
    var global: Boolean? = null
    var userId: String? = null
    var name: String? = null
    var params: Map<String, Any>? = null
    var url: String? = null
    // All 32 bits start set, and each key read clears bit i for option index i; a bit still set
    // later tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // coyo-navbar
          coyoNavbarColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // logoutUrl
          logoutUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // provider
          provider = nullableSetOfProviderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // sso
          sso = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // global
          global = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // userId
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // params
          params = nullableMapOfStringAnyAdapter.fromJson(reader)
          // 0xffffff7f clears only bit 7 (value 128); a key given as JSON null still clears its
          // bit, so the property becomes null rather than its default.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has exactly the low nine bits clear, meaning all nine keys were seen; if only
    // "url" is missing, bit 8 stays set, the mask is 0xfffffeff and the else branch runs.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters but the mask marker with default values are present, so just call the
      // constructor directly
      JsData(
          coyoNavbarColor = coyoNavbarColor,
          logoutUrl = logoutUrl,
          provider = provider,
          sso = sso,
          global = global,
          userId = userId,
          name = name,
          params = params,
          url = url
      )
    } else {
      // At least one parameter is absent, so explicitly specify the mask parameter so default
      // values are used where necessary and construct the instance
      val localConstructor: Constructor<JsData> = this.constructorRef ?:
          JsData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Set::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, String::class.java, Map::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // The Kotlin synthetic constructor takes the nine values, the int mask and a marker
        // (passed as the trailing null), and substitutes each default whose mask bit is set.
        localConstructor.newInstance(
          coyoNavbarColor, // 0: coyoNavbarColor
          logoutUrl, // 1: logoutUrl
          provider, // 2: provider
          sso, // 3: sso
          global, // 4: global
          userId, // 5: userId
          name, // 6: name
          params, // 7: params
          url, // 8: url
          mask0, // 9: mask0
          null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value: JsData?) {
    // A null JsData is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written even when null, and whether null entries appear in the output
    // depends on the writer's serializeNulls setting.
    writer.name("coyo-navbar")
    nullableStringAdapter.toJson(writer, value.coyoNavbarColor)
    writer.name("logoutUrl")
    nullableStringAdapter.toJson(writer, value.logoutUrl)
    writer.name("provider")
    nullableSetOfProviderAdapter.toJson(writer, value.provider)
    writer.name("sso")
    nullableBooleanAdapter.toJson(writer, value.sso)
    writer.name("global")
    nullableBooleanAdapter.toJson(writer, value.global)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("params")
    nullableMapOfStringAnyAdapter.toJson(writer, value.params)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
