package di

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * The app's binding to WebSocketService: ActivityLifecycleSyncer binds it while an activity is in
 * front and the user is logged in; [service] is the bound service, or null while unbound.
 */
class WebSocketConnection(val context: Context, val sharedPrefsStorage: SessionPrefs) : ServiceConnection {
    var isBound = false
    var service: WebSocketService? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as? WebSocketService.LocalBinder)?.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    fun unbind() {
        if (isBound) context.unbindService(this)
        isBound = false
        service = null
    }
}
