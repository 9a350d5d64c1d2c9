/*
 * Reads and writes AppNavigation as a JSON object with a nullable "name" string and a non-null
 * "apps" string list. Reading records which keys appeared in a bitmask, so missing ones fall back
 * to the class defaults through a cached reflective constructor. An explicit null for apps throws.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppNavigationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppNavigation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "apps")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "apps")

  override fun toString(): String = "GeneratedJsonAdapter(AppNavigation)"

  override fun fromJson(reader: JsonReader): AppNavigation {
    var name: String? = null
    var apps: List<String>? = null
    // Bit 0 stands for name and bit 1 for apps. A bit that is still set marks a key not seen,
    // which tells the defaults constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even when the value is JSON null, so an explicit null name is kept rather
          // than defaulted.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          apps = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("apps", "apps", reader)
          // Clears bit 1 only after a non-null list was read.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // The mask is 0xfffffffc (-4) only when both low bits were cleared. For example,
    // {"name":null,"apps":[]} reaches the direct constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All properties were present, so the primary constructor can be called
      AppNavigation(
          name = name,
          apps = apps as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AppNavigation> =
          this.constructorRef ?:
          AppNavigation::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // For {"name":"x"} the mask is 0xfffffffd, so bit 1 stays set and the constructor
      // substitutes emptyList() for the null apps. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          name,
          apps,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppNavigation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("apps")
    listOfStringAdapter.toJson(writer, value_.apps)
    writer.endObject()
  }

  /**
   * Volatile makes a constructor found by one thread visible to others. Concurrent first calls may
   * each perform the lookup, but they store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AppNavigation>? = null
}
