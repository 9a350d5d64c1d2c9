package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi reads JSON arrays as List; models that declare an ArrayList of strings get one here.
 */
class StringArrayListAdapter {

    @FromJson
    fun fromJson(list: List<String>): ArrayList<String> = ArrayList(list)

    @ToJson
    fun toJson(list: ArrayList<String>): List<String> = list
}
