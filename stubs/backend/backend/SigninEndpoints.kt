// Stand-in for the backend's sign-in area (test and launcher use only): public settings, the
// tenant's sign-in providers and SSO settings, a sign-in provider stand-in that hands out an
// authorization code through the app's SSO callback link, the web login page, the terms of use
// (suitable terms, accept, decline, the terms page, the magic-link token), the web frontend's start
// page that the article reader loads, push device registration and token revocation.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The app's SSO callback link (the manifest's intent filter for ReceiveSsoCallbackActivity). */
const val SSO_CALLBACK = "com.quaranix.reisser.engage.android://sso-callback"

/** The client types whose SSO login returns through the app's callback link (the tenant's SSO settings). */
val ssoClientTypes = java.util.concurrent.CopyOnWriteArrayList(listOf("ENGAGE"))

/** The sign-in providers the tenant offers besides user name and password. */
val authProviders = listOf(mapOf("name" to "Stub SSO", "slug" to "stub-sso"))

/** Version of the terms of use each user accepted (user id -> terms id; users.json seeds it); absent = not accepted. */
val acceptedTerms = ConcurrentHashMap<String, String>()

/** Push installations registered by each user: user id -> device tokens. */
val pushInstallations = ConcurrentHashMap<String, MutableSet<String>>()

/** Magic-link secrets handed out for the terms page: secret -> user id. */
val magicLinks = ConcurrentHashMap<String, String>()

const val TERMS_ID = "terms-1"

internal fun StubBackend.signinEndpoints() {
    route("GET", "/web/settings") {
        json(200, mapOf("pushNotificationsActive" to "true", "termsRequired" to "true",
            "phonePattern" to "^\\+?[0-9 ]+$", "linkPattern" to "https?://\\S+",
            "emailPattern" to "^\\S+@\\S+$", "mobileAnalyticsActive" to "true",
            "mobileCrashReportActive" to "true"))
    }

    route("GET", "/web/authproviders") { json(200, authProviders) }
    route("GET", "/web/sso/settings") { json(200, mapOf("supportedClientTypes" to ssoClientTypes.toList())) }

    // The sign-in provider stand-in: signs the user in by name and password and sends the browser
    // back to the app with an authorization code, or with an error code. A client of a type the
    // tenant's SSO callback serves says so (clientType); any other browser (the app's web login)
    // is signed in to the web with a session cookie, and the page tells the app's bridge.
    route("GET", "/web/sso/login/([^/]+)") { call ->
        if (authProviders.none { it["slug"] == call.groups[0] }) return@route empty(404)
        val clientType = call.query("clientType")?.let { "?clientType=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: ""
        html(loginPage("/web/sso/login/${call.groups[0]}$clientType", sso = true))
    }
    route("POST", "/web/sso/login/([^/]+)") { call ->
        val form = call.form()
        val user = user(form["username"] ?: "")?.takeIf { it.password == form["password"] }
        if (call.query("clientType") !in ssoClientTypes) {
            if (user == null) return@route html(bridgePage("""{"type":"login","success":false,"sso":true}""")).setResponseCode(401)
            val session = UUID.randomUUID().toString()
            webSessions[session] = user.id
            csrfTokens[session] = UUID.randomUUID().toString()
            return@route html(bridgePage("""{"type":"login","success":true,"sso":true}"""))
                .addHeader("Set-Cookie", "SESSION=$session; Path=/; HttpOnly")
        }
        val target = if (user == null) "$SSO_CALLBACK?success=false&errorCode=SSO_USER_NOT_FOUND" else {
            val code = UUID.randomUUID().toString()
            authCodes[code] = user.id
            "$SSO_CALLBACK?success=true&authorization_code=$code"
        }
        empty(302).setHeader("Location", target)
    }

    // The web login page: posts the form to /web/auth/login and tells the app through its bridge.
    route("GET", "/f/login") { html(loginPage("/web/auth/login", sso = false)) }

    route("GET", "/web/terms/suitable") { call ->
        val user = call.user ?: return@route empty(401)
        json(200, mapOf("id" to TERMS_ID, "title" to "Terms of use", "url" to url("/f/terms"),
            "hasAccepted" to (acceptedTerms[user.id] == TERMS_ID)))
    }
    route("PUT", "/web/terms/([^/]+)/accept") { call ->
        val user = call.user ?: return@route empty(401)
        if (call.groups[0] != TERMS_ID) return@route empty(404)
        acceptedTerms[user.id] = TERMS_ID
        empty(200)
    }
    route("PUT", "/web/terms/([^/]+)/decline") { call ->
        val user = call.user ?: return@route empty(401)
        acceptedTerms.remove(user.id)
        endSessions(user.id)
        empty(200)
    }
    route("GET", "/web/magic-link") { call ->
        val user = call.user ?: return@route empty(401)
        val secret = UUID.randomUUID().toString()
        magicLinks[secret] = user.id
        json(200, mapOf("token" to secret))
    }
    // The terms page: signed in by session cookie or by magic-link secret; its buttons send the
    // PUT requests the app's terms web view client watches for.
    route("GET", "/f/terms") { call ->
        val magic = if (call.user == null) call.query("secret")?.let { magicLinks.remove(it) }?.let { user(it) } else null
        val user = call.user ?: magic ?: return@route empty(401)
        // A magic link signs the browser in: the page's own requests then carry its session.
        val session = magic?.let { UUID.randomUUID().toString().also { s -> webSessions[s] = it.id; csrfTokens[s] = UUID.randomUUID().toString() } }
        html("""<html><body><h1>Terms of use</h1><p>Terms for ${user.displayName}.</p>
            <button id="accept" onclick="send('accept')">Accept</button>
            <button id="decline" onclick="send('decline')">Decline</button>
            <script>function send(a){var r=new XMLHttpRequest();r.open('PUT','/web/terms/'+a);r.send();}
            function invokeMethod(m){}</script></body></html>""").let { r -> session?.let { r.addHeader("Set-Cookie", "SESSION=$it; Path=/; HttpOnly") } ?: r }
    }
    // The web frontend's start page, as the app's article reader loads it (session injection, signed in by the
    // session cookie): it greets the app's bridge, and shows the blog article that the app then asks for by its
    // sender, app and id (invokeMethod showNews or showWidgetLayout), read from the blog API, as text.
    route("GET", "/engage") { call ->
        call.user ?: return@route empty(401)
        html("""<html><body><h1 id="title"></h1><p id="text"></p><script>
            function invokeMethod(m){var a=JSON.parse(m).argument;if(!a||!a.id||!a.appId)return;var r=new XMLHttpRequest();
            r.open('GET','/web/senders/'+a.senderId+'/apps/'+a.appId+'/blog/articles/'+a.id);r.onload=function(){var x=JSON.parse(r.responseText);
            document.getElementById('title').textContent=x.title;document.getElementById('text').textContent=x.teaserText;};r.send();}
            AndroidJavascriptBridge.postMessage('{"type":"login","success":true}');</script></body></html>""")
    }
    // The terms page's own buttons: accept or decline the terms suitable for the signed-in user.
    route("PUT", "/web/terms/(accept|decline)") { call ->
        val user = call.user ?: return@route empty(401)
        if (call.groups[0] == "accept") acceptedTerms[user.id] = TERMS_ID else {
            acceptedTerms.remove(user.id)
            endSessions(user.id)
        }
        empty(200)
    }

    route("POST", "/web/users/([^/]+)/pushappinstallations") { call ->
        val user = call.user
        if (user == null || user.id != call.groups[0]) return@route empty(401)
        @Suppress("UNCHECKED_CAST")
        val body = parse(call.body) as? Map<String, Any?> ?: return@route empty(400)
        val token = body.values.filterIsInstance<String>().lastOrNull() ?: return@route empty(400)
        pushInstallations.getOrPut(user.id) { ConcurrentHashMap.newKeySet() } += token
        empty(201)
    }

    route("DELETE", "/api/oauth/revoke_token") { call -> call.user?.let { endSessions(it.id) }; empty(200) }
}

private fun StubBackend.html(html: String) =
    empty(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html)

/** The page a web login ends on: it tells the app's JavaScript bridge the [event]. */
private fun bridgePage(event: String): String =
    "<html><body><script>AndroidJavascriptBridge.postMessage('$event');</script></body></html>"

/** A user name and password form posting to [action]; the web login tells the app's bridge. */
private fun loginPage(action: String, sso: Boolean): String = """<html><body>
<form id="login" method="post" action="$action">
<input id="username" name="username"/><input id="password" name="password" type="password"/>
<button id="submit" type="submit">Sign in</button></form>
${if (sso) "" else """<script>document.getElementById('login').onsubmit=function(e){e.preventDefault();
var r=new XMLHttpRequest();r.open('POST','$action');r.setRequestHeader('Content-Type','application/x-www-form-urlencoded');
r.onload=function(){AndroidJavascriptBridge.postMessage(JSON.stringify({type:'login',success:r.status==200,sso:false}));};
r.send('username='+encodeURIComponent(username.value)+'&password='+encodeURIComponent(password.value));};</script>"""}
</body></html>"""
