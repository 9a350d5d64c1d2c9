/*
 * Converts between a JSON token response object and TokenResponse with Moshi, and writes all nine
 * fields back in a fixed order. Six string and long fields must be present and non-null, while the
 * two booleans and jti may be null or absent. While reading, fromJson records in a bit mask which
 * optional fields appeared. If all three appeared it calls the primary constructor; otherwise it
 * calls a cached reflective constructor that fills in defaults. The field adapters are resolved
 * once from the Moshi instance when the adapter is built, and both reading and writing share them.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponse>() {

    /**
     * Each name's index in this table is the branch number that selectName returns in fromJson, so
     * reordering the entries means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "refresh_token",
        "token_type",
        "expires_in",
        "scope",
        "tenant",
        "external",
        "moderator_mode",
        "jti"
    )

    /**
     * One adapter serves all six non-null string fields, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "access_token"
    )

    /**
     * Primitive long adapter for expires_in; fromJson rejects a null from it rather than
     * defaulting it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "expires_in"
    )

    /**
     * Boxed Boolean adapter shared by external and moderator_mode, whose JSON nulls are kept as
     * null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "external"
    )

    /**
     * Kept apart from stringAdapter for jti, whose null is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "jti"
    )

    /**
     * The defaults constructor is looked up by reflection the first time a response lacks an
     * optional field, then reused. It is volatile so other threads see the stored reference; a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TokenResponse>? = null

    /**
     * Each known field is kept in a nullable local until the whole object has been consumed, so
     * missing required fields are reported only after endObject. If a name appears twice, the
     * later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): TokenResponse {
        // Every bit starts set. Bits 6, 7 and 8 are cleared when external, moderator_mode and jti
        // are seen, matching their parameter positions in the defaults constructor.
        var mask = -1
        var access_token: String? = null
        var refresh_token: String? = null
        var token_type: String? = null
        var expires_in: Long? = null
        var scope: String? = null
        var tenant: String? = null
        var external: Boolean? = null
        var moderator_mode: Boolean? = null
        var jti: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    access_token = stringAdapter.fromJson(reader)
                    if (access_token == null) {
                        // An explicit JSON null for a required field fails here at once, naming
                        // the field and the reader path, instead of waiting for the
                        // missing-property check.
                        throw Util.unexpectedNull(
                            "access_token", "access_token",
                            reader
                        )
                    }
                }

                1 -> {
                    refresh_token = stringAdapter.fromJson(reader)
                    if (refresh_token == null) {
                        throw Util.unexpectedNull(
                            "refresh_token", "refresh_token",
                            reader
                        )
                    }
                }

                2 -> {
                    token_type = stringAdapter.fromJson(reader)
                    if (token_type == null) {
                        throw Util.unexpectedNull(
                            "token_type", "token_type",
                            reader
                        )
                    }
                }

                3 -> {
                    expires_in = longAdapter.fromJson(reader)
                    if (expires_in == null) {
                        throw Util.unexpectedNull(
                            "expires_in", "expires_in",
                            reader
                        )
                    }
                }

                4 -> {
                    scope = stringAdapter.fromJson(reader)
                    if (scope == null) {
                        throw Util.unexpectedNull(
                            "scope", "scope",
                            reader
                        )
                    }
                }

                5 -> {
                    tenant = stringAdapter.fromJson(reader)
                    if (tenant == null) {
                        throw Util.unexpectedNull(
                            "tenant", "tenant",
                            reader
                        )
                    }
                }

                6 -> {
                    external = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default rather than falling back to it.
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    moderator_mode = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    jti = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                -1 -> {
                    // Unknown names are dropped together with their whole value, nested content
                    // included, so extra fields in the response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe3f is -1 with bits 6 to 8 cleared, which happens only when all three optional
        // names appeared. For example, a response with only external gives 0xffffffbf, so the else
        // branch runs and moderator_mode and jti take their defaults.
        return if (mask == 0xfffffe3f.toInt()) {
            TokenResponse(
                access_token ?: throw Util.missingProperty(
                    "access_token",
                    "access_token", reader
                ),
                refresh_token ?: throw Util.missingProperty(
                    "refresh_token",
                    "refresh_token", reader
                ),
                token_type ?: throw Util.missingProperty(
                    "token_type",
                    "token_type", reader
                ),
                expires_in ?: throw Util.missingProperty(
                    "expires_in",
                    "expires_in", reader
                ),
                scope ?: throw Util.missingProperty("scope", "scope", reader),
                tenant ?: throw Util.missingProperty("tenant", "tenant", reader),
                external,
                moderator_mode,
                jti
            )
        } else {
            // The parameter list must mirror the nine TokenResponse arguments followed by the int
            // mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TokenResponse> =
                this.constructorRef ?: TokenResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    constructorRef = this
                }
            // Required fields are checked as the arguments are evaluated, so a missing one throws
            // before newInstance runs. The mask tells the constructor which optional parameters to
            // default, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                access_token ?: throw Util.missingProperty(
                    "access_token",
                    "access_token", reader
                ),
                refresh_token ?: throw Util.missingProperty(
                    "refresh_token",
                    "refresh_token", reader
                ),
                token_type
                    ?: throw Util.missingProperty("token_type", "token_type", reader),
                expires_in
                    ?: throw Util.missingProperty("expires_in", "expires_in", reader),
                scope ?: throw Util.missingProperty("scope", "scope", reader),
                tenant ?: throw Util.missingProperty("tenant", "tenant", reader),
                external,
                moderator_mode,
                jti,
                mask, null
            )
        }
    }

    /**
     * Writes every field in table order whatever its value; only a null TokenResponse itself is
     * refused.
     */
    override fun toJson(writer: JsonWriter, value: TokenResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.access_token)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refresh_token)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.token_type)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expires_in)
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.name("tenant")
        stringAdapter.toJson(writer, value.tenant)
        writer.name("external")
        nullableBooleanAdapter.toJson(writer, value.external)
        writer.name("moderator_mode")
        nullableBooleanAdapter.toJson(writer, value.moderator_mode)
        writer.name("jti")
        nullableStringAdapter.toJson(writer, value.jti)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"
}
