/*
 * Converts WelcomeWidgetSettings to and from a JSON object with hideMobile, welcomeText and
 * showCoverImage. fromJson reads the keys in any order, sends both booleans through one adapter
 * and the text through a nullable-string adapter, and checks that showCoverImage was seen only
 * after the object is closed. Whether hideMobile appeared, tracked in a bit mask, picks the
 * primary constructor or the cached default-arguments constructor. toJson writes all three keys
 * back in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_WelcomeWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.WelcomeWidgetSettings>() {

    // Initialize the options for fast key lookup/parsing
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hideMobile",
        "welcomeText",
        "showCoverImage"
    )

    // Adapters for the property types
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "welcomeText"
    )

    // Reflection constructor cache used if needed for Kotlin Default Values
    @Volatile
    private var constructorRef: Constructor<WidgetSettings.WelcomeWidgetSettings>? = null

    override fun fromJson(reader: JsonReader): WidgetSettings.WelcomeWidgetSettings {
        var hideMobile: Boolean? = false // Default for hideMobile
        reader.beginObject()

        // Mask tracks which fields have been set. Initialized to -1 (all bits set).
        var mask = -1

        var welcomeText: String? = null
        // Kept nullable so that a key never seen can be told apart from a value of false; null
        // here means the key was missing and leads to missingProperty.
        var showCoverImage: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with unexpectedNull instead of falling
                    // back to the class default.
                    hideMobile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Clears bit 0 so mask becomes -2, for example for an input with hideMobile
                    // true and showCoverImage false.
                    mask = mask and 1.inv()
                }
                1 -> {
                    welcomeText = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // 'showCoverImage' has no default
                    showCoverImage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showCoverImage", "showCoverImage", reader)
                }
            }
        }
        // The required-field checks come after endObject, so a missing showCoverImage is reported
        // only once the whole object has been consumed.
        reader.endObject()

        // Construct the instance
        return if (mask == -2) {
            // hideMobile was read, so no default is needed; use primary constructor
            WidgetSettings.WelcomeWidgetSettings(
                hideMobile = hideMobile!!,
                welcomeText = welcomeText,
                showCoverImage = showCoverImage ?: throw Util.missingProperty("showCoverImage", "showCoverImage", reader)
            )
        } else {
            // Use the synthetic constructor for Default Arguments
            val constructor = constructorRef
                ?: WidgetSettings.WelcomeWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // With hideMobile absent, mask is still -1 and bit 0 tells the synthetic constructor
            // to apply the class's own default, so the false passed for it is ignored; the
            // trailing null fills the marker parameter.
            constructor.newInstance(
                hideMobile,
                welcomeText,
                showCoverImage ?: throw Util.missingProperty("showCoverImage", "showCoverImage", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WidgetSettings.WelcomeWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("welcomeText")
        nullableStringAdapter.toJson(writer, value.welcomeText)
        writer.name("showCoverImage")
        // showCoverImage goes through the same boolean adapter as hideMobile, so both are written
        // as JSON booleans.
        booleanAdapter.toJson(writer, value.showCoverImage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.WelcomeWidgetSettings)"
}
