/*
 * Receives JSON messages from page JavaScript and, when the auth service reports idle or login,
 * sends an engage command back into the page and marks the bridge engaged.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import logging.Logger2
import app.mapping.AuthServiceEvent
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WebAppBridge(private val adapter: JsonAdapter<AuthServiceEvent>) {

    private var timer = Timer()

    val engaged = MutableLiveData<Boolean>().apply { value = false }

    lateinit var sharedPrefsStorage: SessionPrefs

    lateinit var webView: WeakReference<WebView>

    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(event: String) {
        Logger2.log("Got a postMessage call: $event")
        Logger2.log("Event: ${adapter.fromJson(event)}")

        when (adapter.fromJson(event)) {
            is AuthServiceEvent.AuthServiceIdle -> {
                // Each idle event schedules another send 15000 ms later on the shared timer; a
                // login cancels all of them.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        sendEngageMessage()
                    }
                }, 15000)
            }

            is AuthServiceEvent.AuthServiceLogin -> {
                // A cancelled Timer cannot schedule again, so a fresh one takes later idle events.
                timer.cancel()
                timer = Timer()
                sendEngageMessage()
            }

            else -> {
            }
        }
    }

    fun sendEngageMessage() {
        val command =
                """javascript:invokeMethod('{ "method": "${if (sharedPrefsStorage.isBackendVersionSupported()) "initialize" else "engageHello"}" }');"""
        // The command is posted to the view's queue since this may run on the timer thread; if the
        // view was collected nothing is posted, yet engaged still turns true.
        val webview = webView.get()
        webview?.post(EvaluateJsRunnable(command, webview))
        engaged.postValue(true)
    }
}
