/*
 * Receives JSON messages posted by the page's JavaScript and turns them into BridgeEvents for the
 * listener, or into handshake calls back into the page. Every lateinit field read by sendEngage or
 * postMessage must be set before they run. A login message sends the handshake at once and drops
 * any pending retry. An idle message schedules a retry on the shared Timer, so the handshake can
 * run on the timer's thread as well as on the JavaScript bridge thread.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.fileDetails.FileInfo
import app.mapping.AuthServiceEvent
import app.model.News
import app.webview.SessionInjector
import com.squareup.moshi.JsonAdapter
import logging.Logger2 as Logger
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WebBridge(private val adapter: JsonAdapter<AuthServiceEvent>,
                featureManager: FeatureFlags) {
    /**
     * Every sendEngage call sets this to true, even when the web view is gone. It uses postValue
     * because callers run off the main thread.
     */
    val engaged = MutableLiveData<Boolean>().apply { value = false }

    lateinit var webView: WeakReference<WebView>
    lateinit var callBack: MessageListener
    lateinit var sharedPrefsStorage: SessionPrefs
    lateinit var userSession: SessionPrefs
    lateinit var sessionManager: SessionInjector

    private var timer = Timer()

    fun sendEngage() {
        val handshakeMethod = if (sharedPrefsStorage.isBackendVersionSupported())
            "initialize"
        else
            "engageHello"

        val js = "javascript:invokeMethod('{ \"method\": \"$handshakeMethod\" }');"
        // The weak reference may be cleared, in which case no script runs. Posting to the view
        // runs the script on its UI thread.
        webView.get()?.let { view -> view.post(JsInvokeRunnable(js, view)) }
        engaged.postValue(true)
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(event: String) {
        Logger.log("Got a postMessage call: $event")
        Logger.log("Event: ${adapter.fromJson(event)}")
        // fromJson is called a second time here, and a null result falls to the else branch and is
        // ignored.
        when (val message = adapter.fromJson(event)) {
            is AuthServiceEvent.ShowProfile -> {
                callBack.onMessage(BridgeEvent.OpenProfile(message.userId))
            }

            is AuthServiceEvent.Transition -> {
                // Branches are tried in order, so the url check applies only to names that match
                // no earlier case. A null url matches nothing, and the message is dropped.
                when {
                    message.name == "news" || message.name == "error" -> {
                        // No-op
                    }
                    message.name == "front.login" -> {
                        Logger.log("front.login Received as User is updated/deleted")
                    }
                    message.name?.startsWith("main.profile.") == true -> {
                        val userId = message.params?.get("userId") as String?
                        callBack.onMessage(BridgeEvent.OpenProfile(userId))
                    }
                    message.name == "main.page.show" -> {
                        message.params?.let {
                            // Throws if idOrSlug is missing or is not a String.
                            val idOrSlug = it["idOrSlug"] as String
                            callBack.onMessage(BridgeEvent.OpenPage(idOrSlug))
                        }
                    }
                    message.name == "main.page.show.apps.blog.list.view" -> {
                        message.params?.let {
                            // toString turns a missing key into the text "null" instead of
                            // failing.
                            val newsId = it["id"].toString()
                            val idOrSlug = it["idOrSlug"].toString()
                            val appIdOrSlug = it["appIdOrSlug"].toString()
                            val news = News(id = newsId, appId = appIdOrSlug, senderId = idOrSlug)
                            callBack.onMessage(BridgeEvent.OpenNews(news))
                        }
                    }
                    message.name == "main.fileLibrary" -> {
                        message.params?.let {
                            val id = it["fileId"].toString()
                            val senderId = it["senderId"].toString()
                            val fileInfo = FileInfo(id, null, senderId, null, null)
                            callBack.onMessage(BridgeEvent.OpenFile(fileInfo))
                        }
                    }
                    message.name == "front.maintenance" -> {
                        Logger.warn("FRONT")
                    }
                    message.url?.startsWith("/engage/") == false -> {
                        // try it as an external URL
                        callBack.onMessage(BridgeEvent.OpenExternal(message.url))
                    }
                }
            }

            is AuthServiceEvent.AuthServiceLogin -> {
                // A cancelled Timer cannot take new tasks, so a new one replaces it. This also
                // discards any retry queued by an idle message.
                timer.cancel()
                timer = Timer()
                sendEngage()
            }

            is AuthServiceEvent.AuthServiceIdle -> {
                // Each idle message queues its own retry 15000 ms later, so several idle messages
                // before a login can trigger several handshakes.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        sendEngage()
                    }
                }, 15 * 1000)
            }

            // Other events need nothing from this bridge.
            else -> {}
        }
    }
}
