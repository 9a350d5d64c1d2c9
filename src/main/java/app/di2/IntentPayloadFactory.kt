package app.di2

import android.app.Activity
import app.push.FirebasePayloadParser
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.json.JSONObject
import org.json.JSONTokener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parses an optional FCM push notification payload if present.
 * */
internal object IntentPayloadFactory : (Scope, ParametersHolder) -> FirebasePayload? {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebasePayload? {
        val activity = parameters.component1<Activity>()
        val parser = scope.get<FirebasePayloadParser>()

        // No extras means no payload.
        return activity.intent.extras?.let { bundle ->
            val jsonObject = JSONObject()
            // Only string extras are kept; each is parsed as JSON, so "42" becomes the number 42, and other text stays as is.
            bundle.keySet().map { key -> bundle.getString(key)?.let { jsonObject.put(key, parser.parseValue(it)) } }
            parser.payloadAdapter.fromJson(jsonObject.toString())
        }
    }
}
