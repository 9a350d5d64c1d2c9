/*
 * Converts Theme to and from a JSON object holding eleven int color properties with Moshi.
 * fromJson matches each name to an index in options, stores the value and clears that index's bit
 * in a mask; unknown names are skipped. When all eleven are present it calls the primary
 * constructor. Otherwise it calls Theme's defaults constructor, found by reflection once and then
 * cached, so missing properties take Theme's default values. toJson always writes all eleven
 * properties in one fixed order.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter
 */
class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {

    /**
     * Each name's position is both the index selectName returns and the mask bit it clears (1 shl
     * index). Reordering the names therefore means changing both the when branches and the bit
     * values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "coyoNavbarColor",
            "navbarBorderColor",
            "primaryColor",
            "secondaryColor",
            "coyoNavbarTextColor",
            "coyoNavbarActiveColor",
            "primaryButtonColor",
            "primaryButtonBackground",
            "mainBackgroundColor",
            "textColor",
            "linkColor"
        )

    /**
     * One adapter serves all eleven properties because each is a primitive Int. A JSON null for
     * any of them ends in an exception rather than a default.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "coyoNavbarColor")

    @Volatile
    private var constructorRef: Constructor<Theme>? = null

    /**
     * Reads one JSON object. The reader must be positioned at its start, since beginObject fails
     * on any other token.
     */
    override fun fromJson(reader: JsonReader): Theme {
        // Locals start at 0, not null. A property that is never read keeps this placeholder, which
        // the defaults constructor replaces because its mask bit stays set.
        var coyoNavbarColor: Int? = 0
        var navbarBorderColor: Int? = 0
        var primaryColor: Int? = 0
        var secondaryColor: Int? = 0
        var coyoNavbarTextColor: Int? = 0
        var coyoNavbarActiveColor: Int? = 0
        var primaryButtonColor: Int? = 0
        var primaryButtonBackground: Int? = 0
        var mainBackgroundColor: Int? = 0
        var textColor: Int? = 0
        var linkColor: Int? = 0
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName yields the index of a known name, or -1 for any other name. If a name
            // appears twice, the later value replaces the earlier one and its bit is simply
            // cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    coyoNavbarColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coyoNavbarColor", "coyoNavbarColor", reader
                    )
                    // Bit 0 is for coyoNavbarColor; the branches below use bits 1 through 10 in
                    // options order.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    navbarBorderColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "navbarBorderColor", "navbarBorderColor",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    primaryColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "primaryColor", "primaryColor", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    secondaryColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "secondaryColor", "secondaryColor",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    coyoNavbarTextColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "coyoNavbarTextColor",
                            "coyoNavbarTextColor", reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    coyoNavbarActiveColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "coyoNavbarActiveColor",
                            "coyoNavbarActiveColor", reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    primaryButtonColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "primaryButtonColor",
                            "primaryButtonColor", reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    primaryButtonBackground =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "primaryButtonBackground",
                            "primaryButtonBackground", reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    mainBackgroundColor =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mainBackgroundColor", "mainBackgroundColor",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    textColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textColor", "textColor", reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    linkColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "linkColor", "linkColor", reader
                    )
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object opened by beginObject, leaving the reader positioned after it for any
        // enclosing read.
        reader.endObject()
        // -1 has all 32 bits set, and clearing the eleven low bits gives 0xFFFFF800, which is
        // -2048. If, say, only linkColor is missing, bit 0x400 stays set and mask0 is -1024, so
        // the else branch runs.
        if (mask0 == -2048) {
            // All properties were present.
            return Theme(
                coyoNavbarColor = coyoNavbarColor as Int,
                navbarBorderColor = navbarBorderColor as Int,
                primaryColor = primaryColor as Int,
                secondaryColor = secondaryColor as Int,
                coyoNavbarTextColor = coyoNavbarTextColor as Int,
                coyoNavbarActiveColor = coyoNavbarActiveColor as Int,
                primaryButtonColor = primaryButtonColor as Int,
                primaryButtonBackground = primaryButtonBackground as Int,
                mainBackgroundColor = mainBackgroundColor as Int,
                textColor = textColor as Int,
                linkColor = linkColor as Int
            )
        } else {
            // Missing properties take their defaults through the synthetic defaults constructor.
            val localConstructor: Constructor<Theme> = this.constructorRef
                ?: Theme::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Kotlin's synthetic constructor takes the eleven values, then the mask, then a marker
            // passed as null. For each set bit it ignores the passed 0 and uses that parameter's
            // default instead.
            return localConstructor.newInstance(
                coyoNavbarColor,
                navbarBorderColor,
                primaryColor,
                secondaryColor,
                coyoNavbarTextColor,
                coyoNavbarActiveColor,
                primaryButtonColor,
                primaryButtonBackground,
                mainBackgroundColor,
                textColor,
                linkColor,
                mask0,
                null
            )
        }
    }

    /**
     * Handles non-null Theme values only. A null must go through a nullSafe() wrapper, which
     * writes JSON null before this adapter is called.
     */
    override fun toJson(writer: JsonWriter, value: Theme?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes every property regardless of which were present when read. A Theme read with
        // defaults is therefore written back with those default values spelled out.
        writer.beginObject()
        writer.name("coyoNavbarColor")
        intAdapter.toJson(writer, value.coyoNavbarColor)
        writer.name("navbarBorderColor")
        intAdapter.toJson(writer, value.navbarBorderColor)
        writer.name("primaryColor")
        intAdapter.toJson(writer, value.primaryColor)
        writer.name("secondaryColor")
        intAdapter.toJson(writer, value.secondaryColor)
        writer.name("coyoNavbarTextColor")
        intAdapter.toJson(writer, value.coyoNavbarTextColor)
        writer.name("coyoNavbarActiveColor")
        intAdapter.toJson(writer, value.coyoNavbarActiveColor)
        writer.name("primaryButtonColor")
        intAdapter.toJson(writer, value.primaryButtonColor)
        writer.name("primaryButtonBackground")
        intAdapter.toJson(writer, value.primaryButtonBackground)
        writer.name("mainBackgroundColor")
        intAdapter.toJson(writer, value.mainBackgroundColor)
        writer.name("textColor")
        intAdapter.toJson(writer, value.textColor)
        writer.name("linkColor")
        intAdapter.toJson(writer, value.linkColor)
        writer.endObject()
    }

    /**
     * The 33 is only the builder's starting capacity; the result is GeneratedJsonAdapter(Theme).
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("Theme").append(')')
        }
}
