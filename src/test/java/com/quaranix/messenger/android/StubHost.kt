package com.quaranix.messenger.android

import app.crypto.AndroidPbeKeys
import backend.StubBackend
import java.net.InetAddress

/** The stub backend the job tests share: one per test JVM, on https' own port of this machine. */
object StubHost {
    val backend: StubBackend by lazy {
        AndroidPbeKeys.install()
        StubBackend().start(443, https = true).also { it.trustInThisProcess() }
    }

    /** The domain a user types to reach it: this machine's loopback address. */
    val domain: String get() = backend.let { InetAddress.getLoopbackAddress().hostAddress }
}

/** Onboards at [domain] and logs in as [username] (password `<name>-secret`) with the terms already accepted: ends on home. */
@JvmOverloads
fun Start.signIn(username: String = "anna", domain: String = StubHost.domain) {
    backend.acceptedTerms[StubHost.backend.user(username)!!.id] = backend.TERMS_ID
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
 */
internal fun forgetGlide() = com.bumptech.glide.Glide::class.java.getDeclaredField("glide").run { isAccessible = true; set(null, null) }
