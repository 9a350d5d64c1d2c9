/*
 * Hands WebView download requests to the system download manager, sending the WebView's cookies
 * for the download URL so the request carries the same session, with a notification that stays
 * after completion. A broadcast receiver held alongside reads the status of the first row the
 * download manager returns and logs that row's reason code when it has failed.
 */
package app.webbridge

import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.DownloadListener
import logging.Logger2

class DownloadHandler(private val application: Application) : DownloadListener {

    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // Query the download manager for information about the download
            val query = DownloadManager.Query()
            // No ID filter is set on the query, so the cursor spans the manager's rows and only
            // the first is checked.
            val cursor = downloadManager.query(query)

            if (cursor.moveToFirst()) {
                // Check the download status
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_FAILED) {
                    // The download failed
                    val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                    Logger2.log(reason.toString())
                }
            }
        }
    }

    /**
     * The request is built from the URL alone, and the cookie lookup uses that same URL, so a host
     * with a stored session cookie gets it as the Cookie header.
     */
    override fun onDownloadStart(downloadUrl: String, user: String?, c: String?, mime: String?, size: Long) {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))

        val cookie = CookieManager.getInstance().getCookie(downloadUrl)
        request.addRequestHeader("Cookie", cookie)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
}
