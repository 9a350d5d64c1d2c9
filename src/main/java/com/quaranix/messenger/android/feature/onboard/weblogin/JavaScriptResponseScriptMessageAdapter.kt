package com.quaranix.messenger.android.feature.onboard.weblogin

import app.mapping.AuthServiceEvent
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that reads the bridge's JSON messages as AuthServiceEvent. A message names its
 * kind with "type" ("login" or "logout", with "success") or carries only the fields of its kind
 * (JsData): sign-in providers, a login result, a logout, a profile to show, or a page transition.
 * A message with none of them leaves the bridge idle.
 */
class JavaScriptResponseScriptMessageAdapter {

    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<JsData>): AuthServiceEvent {
        val value = reader.readJsonValue() as? Map<*, *> ?: return AuthServiceEvent.AuthServiceIdle
        val data = delegate.fromJsonValue(value) ?: return AuthServiceEvent.AuthServiceIdle
        val success = value["success"] as? Boolean ?: true
        return when {
            value["type"] == "logout" -> AuthServiceEvent.AuthServiceLogout(success)
            value["type"] == "login" || data.sso != null || data.global != null ->
                AuthServiceEvent.AuthServiceLogin(success, data.sso ?: false, data.global ?: false)
            data.provider != null -> AuthServiceEvent.AuthServiceProvider(data.provider.map { it.loginUrl }.toSet())
            data.logoutUrl != null -> AuthServiceEvent.AuthServiceLogoutBefore(data.logoutUrl)
            data.userId != null -> AuthServiceEvent.ShowProfile(data.userId)
            data.name != null || data.url != null -> AuthServiceEvent.Transition(data.name, data.params, data.url)
            else -> AuthServiceEvent.AuthServiceIdle
        }
    }

    @ToJson
    fun toJson(event: AuthServiceEvent): JsData = when (event) {
        is AuthServiceEvent.AuthServiceProvider -> JsData(provider = event.loginUrls.map { Provider(it) }.toSet())
        is AuthServiceEvent.AuthServiceLogin -> JsData(sso = event.sso, global = event.global)
        is AuthServiceEvent.AuthServiceLogoutBefore -> JsData(logoutUrl = event.url)
        is AuthServiceEvent.ShowProfile -> JsData(userId = event.userId)
        is AuthServiceEvent.Transition -> JsData(name = event.name, params = event.params?.filterValues { it != null }?.mapValues { it.value!! }, url = event.url)
        else -> JsData()
    }
}
