package app.push

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class FirebasePayloadParser(val payloadAdapter: JsonAdapter<FirebasePayload>) {

    fun parse(remoteMessage: RemoteMessage): FirebasePayload? {
        // Every data value is parsed as JSON so nested payloads keep their structure; other values stay plain text
        val json = JSONObject()
        remoteMessage.data.map { (key, value) ->
            value?.let { json.put(key, parseValue(it)) }
        }

        // Returns null when the adapter yields null.
        return payloadAdapter.fromJson(json.toString())
    }

    /** A data value as JSON where it is one whole JSON value, else the plain text. */
    fun parseValue(value: String): Any {
        return try {
            val tokener = JSONTokener(value)
            val parsed = tokener.nextValue()
            if (tokener.nextClean() == '\u0000') parsed else value
        } catch (e: JSONException) {
            value
        }
    }
}
