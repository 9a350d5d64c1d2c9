package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi reads JSON objects as Map; models that declare a HashMap of strings (a target's params)
 * get one here.
 */
class StringHashMapAdapter {

    @FromJson
    fun fromJson(map: Map<String, String>): HashMap<String, String> = HashMap(map)

    @ToJson
    fun toJson(map: HashMap<String, String>): Map<String, String> = map
}
