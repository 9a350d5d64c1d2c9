/*
 * Callback contract for reporting which app tab was picked, by its key.
 */
package app.news

import com.quaranix.messenger.android.feature.apps.AppKey

interface AppTabListener {
    fun onAppSelected(appKey: AppKey)
}
