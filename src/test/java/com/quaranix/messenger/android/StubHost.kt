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
