package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.Target
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi reads JSON arrays as List; models that declare an ArrayList of [Target] get one here.
 */
class TargetArrayListAdapter {

    @FromJson
    fun fromJson(list: List<Target>): ArrayList<Target> = ArrayList(list)

    @ToJson
    fun toJson(list: ArrayList<Target>): List<Target> = list
}
