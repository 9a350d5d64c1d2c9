/*
 * Contract through which a tapped app reaches its handler.
 */
package app.ui.clicks

import com.quaranix.messenger.android.io.model.receive.AppResponse

interface AppClickListener {
    fun onAppClick(app: AppResponse)
}
