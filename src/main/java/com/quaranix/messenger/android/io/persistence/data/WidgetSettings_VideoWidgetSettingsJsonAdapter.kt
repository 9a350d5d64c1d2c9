/*
 * Converts VideoWidgetSettings to and from a JSON object with the keys hideMobile, url, title and
 * description. fromJson matches each key against options and reads values through the shared
 * boolean and nullable-string adapters. It also records in mask whether hideMobile was present,
 * and that mask decides between the primary constructor and a reflected default-arguments
 * constructor cached in constructorRef. toJson writes the same four keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_VideoWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.VideoWidgetSettings>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "hideMobile",
        "url",
        "title",
        "description"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "url"
    )

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.VideoWidgetSettings>? = null

    override fun fromJson(reader: JsonReader): WidgetSettings.VideoWidgetSettings {
        var hideMobile: Boolean? = false
        reader.beginObject()
        // Bit 0 stays set until hideMobile is read. In Kotlin's default-arguments constructor a
        // set bit makes the class use its own default for that parameter, so the false above is
        // only a placeholder when the key is absent.
        var mask = -1
        var url: String? = null
        var title: String? = null
        var description: String? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Example: -1 and 1.inv(), which is binary ...11110, gives -2, the value
                    // tested below to choose the primary constructor.
                    mask = mask and 1.inv()
                }

                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Construct the instance
        return if (mask == -2) {
            WidgetSettings.VideoWidgetSettings(hideMobile!!, url, title, description)
        } else {
            // Looked up on the first use of this path and kept in constructorRef for later calls;
            // the trailing Int and marker parameters are the mask and the marker slot of Kotlin's
            // synthetic constructor.
            val constructor = constructorRef
                ?: WidgetSettings.VideoWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            constructor.newInstance(
                hideMobile,
                url,
                title,
                description,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WidgetSettings.VideoWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.VideoWidgetSettings)"
}
