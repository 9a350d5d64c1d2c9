/*
 * Maps target types to and from their server strings by comparing each constant's value.
 */
package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes a [TargetTypeEnum] as its server value ("blog-article", ...).
 */
class TargetTypeEnumAdapter {

    /**
     * An unrecognised string fails the whole parse with JsonDataException instead of yielding
     * null.
     */
    @FromJson
    fun fromJson(value: String): TargetTypeEnum =
        TargetTypeEnum.values().firstOrNull { it.value == value }
            ?: throw com.squareup.moshi.JsonDataException("unknown target type $value")

    @ToJson
    fun toJson(type: TargetTypeEnum): String = type.value
}
