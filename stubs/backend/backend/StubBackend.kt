// Stand-in for the company backend (test and launcher use only): a MockWebServer whose Dispatcher
// routes the REST calls to the areas (one file each) and keeps real in-memory state, seeded from
// stubs/backend/users.json. The app reaches it through its instance URL / domain setting.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One seeded account. */
data class StubUser(val id: String, val username: String, val password: String, val displayName: String, val email: String)

/** One route: method, path pattern (regex over the path without query) and its handler. */
class Route(val method: String, pattern: String, val handle: (Call) -> MockResponse) {
    val regex = Regex(pattern)
}

/** A request as a handler sees it: the recorded request, the path groups and the signed-in user. */
class Call(val request: RecordedRequest, val groups: List<String>, val user: StubUser?) {
    val body: String by lazy { request.body.readUtf8() }
    fun form(): Map<String, String> = body.split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
}

class StubBackend(usersFile: File? = findUsersFile()) {
    val server = MockWebServer()
    val moshi: Moshi = Moshi.Builder().build()
    val users = CopyOnWriteArrayList<StubUser>()

    /** Bearer access token -> user id; refresh token -> user id; session cookie -> user id; cookie -> CSRF token. */
    val accessTokens = ConcurrentHashMap<String, String>()
    val refreshTokens = ConcurrentHashMap<String, String>()
    val webSessions = ConcurrentHashMap<String, String>()
    val csrfTokens = ConcurrentHashMap<String, String>()

    val stomp = StompBroker(this)
    private val routes = CopyOnWriteArrayList<Route>()

    /** Checks every request passes before its route (e.g. the minimum app version): the first answer wins. */
    val gates = CopyOnWriteArrayList<(RecordedRequest) -> MockResponse?>()

    /** Certificates for https (also for the app's own host names: app review, feedback reminder): only the callers handed [clientCertificates] trust the server. */
    val heldCertificate: HeldCertificate by lazy {
        HeldCertificate.Builder().addSubjectAlternativeName(InetAddress.getByName("localhost").canonicalHostName)
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1")
            .addSubjectAlternativeName("mobilereview.staging.example").addSubjectAlternativeName("core.platform.example")
            .addSubjectAlternativeName("backend.example").addSubjectAlternativeName("portal.example")
            .addSubjectAlternativeName("core.vendor-cloud.example").build()
    }
    val clientCertificates: HandshakeCertificates by lazy {
        HandshakeCertificates.Builder().addTrustedCertificate(heldCertificate.certificate).build()
    }

    init {
        usersFile?.let { seed(it.readText()) }
        authEndpoints()
        messageEndpoints()
        analyticsEndpoints()
        coreEndpoints()
        fileEndpoints()
        signinEndpoints()
        chatEndpoints()
        feedEndpoints()
        placesEndpoints()
        homeEndpoints()
        userEndpoints()
        peopleEndpoints()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
        }
    }

    /** Adds the users of a JSON array like users.json (with the terms each has accepted already). */
    fun seed(json: String) {
        val type = Types.newParameterizedType(List::class.java, Map::class.java)
        moshi.adapter<List<Map<String, String>>>(type).fromJson(json).orEmpty().forEach {
            users += StubUser(it.getValue("id"), it.getValue("username"), it.getValue("password"),
                it["displayName"].orEmpty(), it["email"].orEmpty())
            it["acceptedTerms"]?.let { terms -> acceptedTerms[it.getValue("id")] = terms }
        }
    }

    fun route(method: String, pattern: String, handle: (Call) -> MockResponse) {
        routes += Route(method, pattern, handle)
    }

    /** Starts on [port] (0 = any free port) of this machine, over https when [https] is set. */
    fun start(port: Int = 0, https: Boolean = false): StubBackend {
        if (https) {
            val serverCerts = HandshakeCertificates.Builder().heldCertificate(heldCertificate).build()
            server.useHttps(serverCerts.sslSocketFactory(), false)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    /**
     * Makes this process (the start or a test, never the app's code) trust the stub's https
     * certificate: the default trust store becomes a PKCS12 file holding only that certificate.
     */
    fun trustInThisProcess() {
        val store = java.security.KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("stub-backend", heldCertificate.certificate)
        val file = File.createTempFile("stub-backend", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "stub-backend".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "stub-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** What the user types as the domain: the host, with the port unless it is https' own (the app's
     *  host handling takes a bare host name, as real instances have). */
    val domain: String get() = if (server.port == 443) server.hostName else "${server.hostName}:${server.port}"

    fun url(path: String): String = server.url(path).toString()

    fun user(name: String): StubUser? = users.firstOrNull { it.username == name || it.id == name }

    /** A fresh token pair for [user], as the token endpoint hands it out. */
    fun issueTokens(user: StubUser): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = refreshJwt(user.id)
        accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return mapOf("access_token" to access, "refresh_token" to refresh, "token_type" to "bearer",
            "expires_in" to 3600, "scope" to "all", "tenant" to "stub")
    }

    /** Logs every token and web session of [userId] out, as the backend does when a session ends. */
    fun endSessions(userId: String) {
        accessTokens.values.removeIf { it == userId }
        refreshTokens.values.removeIf { it == userId }
        webSessions.entries.filter { it.value == userId }.forEach { webSessions.remove(it.key); csrfTokens.remove(it.key) }
    }

    fun json(code: Int, body: Any?): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(moshi.adapter(Any::class.java).toJson(body))

    fun empty(code: Int): MockResponse = MockResponse().setResponseCode(code)

    @Suppress("UNCHECKED_CAST")
    fun parse(body: String): Any? = moshi.adapter(Any::class.java).fromJson(body)

    fun sessionCookie(request: RecordedRequest): String? =
        request.getHeader("Cookie")?.split(';')?.map { it.trim() }
            ?.firstOrNull { it.startsWith("SESSION=") }?.substringAfter('=')

    private fun signedIn(request: RecordedRequest): StubUser? {
        val auth = request.getHeader("Authorization")
        val token = auth?.removePrefix("Bearer ")?.trim() ?: request.requestUrl?.queryParameter("access_token")
        val id = token?.let { accessTokens[it] } ?: sessionCookie(request)?.let { webSessions[it] }
        return id?.let { user(it) }
    }

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return empty(400)
        gates.firstNotNullOfOrNull { it(request) }?.let { return it }
        if (request.getHeader("Upgrade").equals("websocket", true)) return stomp.upgrade(request, signedIn(request))
        for (r in routes) {
            if (r.method != request.method) continue
            val m = r.regex.matchEntire(path) ?: continue
            return r.handle(Call(request, m.groupValues.drop(1), signedIn(request)))
        }
        // The API context (bearer-token clients, e.g. after an SSO login) serves the web context's resources.
        if (path.startsWith("/api/")) {
            val web = "/web/" + path.removePrefix("/api/")
            for (r in routes) {
                if (r.method != request.method) continue
                val m = r.regex.matchEntire(web) ?: continue
                return r.handle(Call(request, m.groupValues.drop(1), signedIn(request)))
            }
        }
        return empty(404)
    }

    companion object {
        /** users.json, found from the working directory upwards (tests run in build/app). */
        fun findUsersFile(): File? {
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/backend/users.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            return null
        }
    }
}
