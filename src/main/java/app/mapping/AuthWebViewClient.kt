/*
 * Reads client and user headers on login WebView requests and wipes local data when the signed-in
 * user changes, while letting the WebView load every page itself. A separate flag records that the
 * login page has loaded once.
 */
package app.mapping

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.channel.store.SessionPrefs
import app.persistence.dao.SessionDao
import app.sync.AttachmentUploadManager
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import androidx.work.WorkManager

class AuthWebViewClient(
    private val sharedPrefsStorage: SessionPrefs,
    private val coyoDatabase: CoyoDatabase,
    private val fileTransferManager: AttachmentUploadManager,
    private val syncMarkerDao: SessionDao
) : WebViewClient() {

  override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
    if (request != null) {
      val requestHeaders = request.requestHeaders
      requestHeaders["X-Coyo-Client-ID"]?.also {
        sharedPrefsStorage.prefs.getString("client_id", "").set(it)
      }
      // The lock keeps the compare, clear and store steps together for concurrent requests on this
      // instance. For example, with stored user u1 and header u2, everything is cleared and u2 is
      // stored, and later u2 requests skip the clearing.
      requestHeaders["X-Coyo-Current-User"]?.also { synchronized(this) {
        // Clear when user changes
        if (it != sharedPrefsStorage.getUserId()) {
          coyoDatabase.clearAllTables()
          sharedPrefsStorage.clearGlobalPermissions()
          sharedPrefsStorage.clearContactSyncMarkers()
          sharedPrefsStorage.clearChannelSyncMarkers()
          syncMarkerDao.clearSessions()
          // Cancel all scheduled work on the work manager's background executor
          val workManager = fileTransferManager.workManager as WorkManager
          workManager.cancelAllWork()
        }
        // The ID is stored only after the wipe, so the old user's data is gone before the new ID
        // is saved.
        sharedPrefsStorage.setUserId(it)
      } }
    }
    // Headers are only read, never changed, so the default response lets the WebView fetch the
    // resource.
    return super.shouldInterceptRequest(view, request)
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    // Returning false leaves every navigation to the WebView, and the String overload below does
    // the same.
    return false
  }

  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    return false
  }

  /** Whether the login page has finished loading once. */
  var isLoaded = false
    private set

  /** The web login page has loaded: later loads are the page's own navigation. */
  fun onLoaded() {
    isLoaded = true
  }
}
