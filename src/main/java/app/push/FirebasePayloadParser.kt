package app.push

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.json.JSONTokener

class FirebasePayloadParser(val payloadAdapter: JsonAdapter<FirebasePayload>) {

    fun parse(remoteMessage: RemoteMessage): FirebasePayload? {
        // Every data value is parsed as JSON so nested payloads keep their structure
        val json = JSONObject()
        remoteMessage.data.map { (key, value) ->
            value?.let { json.put(key, JSONTokener(it).nextValue()) }
        }

        // Returns null when the adapter yields null.
        return payloadAdapter.fromJson(json.toString())
    }
}
