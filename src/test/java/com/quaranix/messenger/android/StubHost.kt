package com.quaranix.messenger.android

import app.crypto.AndroidPbeKeys
import backend.StubBackend
import java.net.InetAddress

/** The stub backend the job tests share: one per test JVM, on https' own port of this machine. */
object StubHost {
    val backend: StubBackend by lazy {
        AndroidPbeKeys.install()
        StubBackend().start(443, https = true).also { it.trustInThisProcess(); Start.cutOffWhenOffline(it) }
    }

    /** The files that other apps hand the app (picked documents, a keyboard's GIFs): this JVM's own folder, as runs at once share the temp directory. */
    val files: java.io.File by lazy { java.nio.file.Files.createTempDirectory("picked").toFile().apply { deleteOnExit() } }

    /** The domain a user types to reach it: this machine's loopback address. */
    val domain: String get() = backend.let { InetAddress.getLoopbackAddress().hostAddress }

    /**
     * The app's own host names (the app-review host of J37, the feedback reminder's hosts of J17 and J20, the pinning host of J22 and J30), which the stub's
     * certificate covers: the app's connections to them reach the stub through a proxy, in place of the names' DNS entries
     * (set once, before the app starts: its HTTP clients take the proxy selector when they are made).
     */
    val appHosts: Set<String> by lazy { leadAppHosts(443) }

    /** Leads the app's own host names to the stub on [port] of this machine (the tests' [appHosts], and the start). */
    fun leadAppHosts(port: Int): Set<String> {
        val hosts = setOf("mobilereview.staging.example", "core.platform.example", "backend.example", "portal.example", "core.vendor-cloud.example")
        val proxy = java.net.ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        Thread { while (true) proxy.accept().let { Thread { tunnel(it, port) }.start() } }.apply { isDaemon = true }.start()
        val system = java.net.ProxySelector.getDefault()
        java.net.ProxySelector.setDefault(object : java.net.ProxySelector() {
            override fun select(uri: java.net.URI) =
                if (uri.host !in hosts) system.select(uri) else listOf(java.net.Proxy(java.net.Proxy.Type.HTTP, proxy.localSocketAddress))
            override fun connectFailed(uri: java.net.URI?, address: java.net.SocketAddress?, e: java.io.IOException?) = Unit
        })
        return hosts
    }

    /** A proxy that carries the app's https connections to its own host names to the stub. */
    private fun tunnel(client: java.net.Socket, port: Int) {
        val input = client.getInputStream()
        // The CONNECT request's head ends with an empty line.
        var breaks = 0
        while (breaks < 4) input.read().let { if (it < 0) return; breaks = if (it == 13 || it == 10) breaks + 1 else 0 }
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        val server = java.net.Socket(InetAddress.getLoopbackAddress(), port)
        Thread { runCatching { server.getInputStream().copyTo(client.getOutputStream()) }; client.close() }.start()
        runCatching { input.copyTo(server.getOutputStream()) }
        server.close()
    }
}

/** Onboards at [domain] and logs in as [username] (password `<name>-secret`) with the terms already accepted: ends on home. */
@JvmOverloads
fun Start.signIn(username: String = "anna", domain: String = StubHost.domain) {
    backend.acceptedTerms[StubHost.backend.user(username)!!.id] = backend.TERMS_ID
    StubHost.backend.stomp.subscriptions.clear()
    launch()
    for (line in listOf("tap primaryButton", "type domain $domain", "tap continueButton", "wait 3000")) command(line)
    // A loaded machine may take longer to show the login form and then home.
    waitUntil { runCatching { find("loginInputEditText") }.isSuccess }
    for (line in listOf("type loginInputEditText $username", "type textInputEditText $username-secret", "tap validateLoginButton", "wait 5000")) {
        command(line)
    }
    waitUntil { runCatching { top().javaClass.simpleName == "HomeActivity" }.getOrDefault(false) }
    check(top().javaClass.simpleName == "HomeActivity") { "sign-in ended on ${top().javaClass.simpleName}" }
}

/**
 * As [signIn]; then, once the tenant's features that the sign-in fetches are stored, the app starts again: home builds
 * its tabs (the landing pages' too) from them then, while the first home after a sign-in may come before them.
 */
fun Start.signInThenReopen(username: String = "anna") {
    signIn(username)
    val prefs = org.koin.core.context.GlobalContext.get().get<app.channel.store.SessionPrefs>().prefs
    waitUntil { prefs.getBoolean("engage_home_pages_permission_enabled", false).get() }
    command("restart")
    waitUntil { runCatching { top().javaClass.simpleName == "HomeActivity" }.getOrDefault(false) }
}

private fun Start.waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < end) command("wait 200")
}

/** Runs [block], keeping what it prints (the app's log and screens) as well as printing it. */
internal fun printed(block: () -> Unit): String {
    val out = System.out
    val buffer = java.io.ByteArrayOutputStream()
    System.setOut(java.io.PrintStream(buffer, true))
    try { block() } finally { System.setOut(out) }
    return buffer.toString().also { print(it) }
}

/**
 * Glide keeps one instance per JVM, which would outlive the test's application and its cache folder: the next
 * application makes its own, as a new process would. The old one is let go, not shut down, for work still using it.
 * Such work (a decode's transformation asks Glide.get for the bitmap pool) can build a Glide anew for the old app
 * while the next app's start has Koin stopped, and a build that throws leaves Glide's initializing mark set for
 * good (every later Glide.get throws): a new process has neither, so both go.
 */
internal fun forgetGlide() = listOf("glide" to null, "isInitializing" to false).forEach { (name, value) ->
    com.bumptech.glide.Glide::class.java.getDeclaredField(name).run { isAccessible = true; set(null, value) } }

/**
 * FileProvider keeps the folders of each authority once per JVM, which would be the first test application's folders: the next
 * application's files (its cache is elsewhere) would be outside them. Each application reads its own, as a new process would.
 */
internal fun forgetFileProviders() = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as HashMap<*, *>).clear() }
