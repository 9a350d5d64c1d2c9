package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Only hideMobile has a default; articleId is passed as null when its key is absent or null in the
 * JSON.
 */
class WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.WikiArticleWidgetSettings>() {

    // Initialize the options for fast key lookup
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hideMobile",
        "articleId"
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
        "articleId"
    )

    // Reflection constructor cache used if needed for Kotlin Default Values
    @Volatile
    private var constructorRef: Constructor<WidgetSettings.WikiArticleWidgetSettings>? = null

    override fun fromJson(reader: JsonReader): WidgetSettings.WikiArticleWidgetSettings {
        // The false is a placeholder, since a primitive must be passed; the constructor's default
        // wins while bit 0 stays set.
        var hideMobile: Boolean? = false // Default for hideMobile
        reader.beginObject()

        // Mask tracks which fields have been set. Initialized to -1 (all bits set).
        // If 'hideMobile' is found, we clear the 0th bit.
        var mask = -1
        var articleId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Skipping both name and value leaves the reader at the next key.
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and the mask bit is already clear.
                0 -> {
                    // hideMobile
                    hideMobile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    mask = mask and 1.inv() // Clear bit 0
                }
                1 -> {
                    // articleId
                    articleId = nullableStringAdapter.fromJson(reader)
                    // Nullable, so no bit mask required (it defaults to null if missing)
                }
            }
        }
        reader.endObject()

        // Construct the instance
        return if (mask == -2) { // -2 is binary 11111...1110, implies bit 0 is cleared (hideMobile found)
            // All default/required fields present, use primary constructor
            WidgetSettings.WikiArticleWidgetSettings(
                hideMobile = hideMobile!!,
                articleId = articleId
            )
        } else {
            // Use the synthetic constructor for Default Arguments
            val constructor = constructorRef
                ?: WidgetSettings.WikiArticleWidgetSettings::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The mask can only be -1 here, so the synthetic constructor substitutes hideMobile's
            // default, and the trailing null fills its marker parameter.
            constructor.newInstance(
                hideMobile,
                articleId,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; wrap with nullSafe() to allow it. A null articleId is emitted only when
     * the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: WidgetSettings.WikiArticleWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, value.articleId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.WikiArticleWidgetSettings)"
}
