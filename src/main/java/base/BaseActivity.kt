package base

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActivityObserver
import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.settings.AppLockTimeOutDelegate
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import app.sync.ModelSyncer

/**
 * The base of the app's activities: the session settings, a navigator that opens screens from this
 * activity, a loading dialog, coroutines bound to the activity's lifecycle, and the app lock, which
 * opens the security screen while a logged-in user's app is locked.
 */
open class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId), CoroutineScope, AndroidScopeComponent {

    // The activity's Koin scope: the modules' scope<X> definitions of each screen resolve through it.
    override val scope: Scope by activityScope()

    val settings: SessionPrefs by inject()

    private val appLockTimeOutDelegate: AppLockTimeOutDelegate by inject()

    val navigator: AppNavigator by lazy { AppNavigator(this, cacheDir.path, settings, get<ModelSyncer>(), get<FeatureFlags>()) }

    val feature: AppNavigator get() = navigator

    fun getAppNavigator(): AppNavigator = navigator

    fun navigator(): AppNavigator = navigator

    /** The navigator, by a call, for the screens that read it so. */
    @JvmName("navigatorOfScreen")
    fun getNavigator(): AppNavigator = navigator

    val loadingDialog: CoyoLoadingDialog by lazy { CoyoLoadingDialog(this, WeakReference(this)) }

    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    /** Whether this screen is guarded by the app lock: by default, when a PIN is set. */
    open fun isAppLockEnabled(): Boolean = appLockTimeOutDelegate.isPinSet()

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Koin 3.1's activity scope is made without its source, while the modules' definitions
        // resolve the screen itself from it (scope.get<TheActivity>()).
        scope._source = this
        super.onCreate(savedInstanceState)
        // The lock guards a screen only while a PIN is set: without one there is nothing to unlock
        // (the security screen's own rule, isAppLockEnabled, leaves that out).
        val lockObserver = ActivityObserver(this, 1)
        appLockTimeOutDelegate.appUnlocked.observe(this) { if (appLockTimeOutDelegate.isPinSet()) lockObserver.onChanged(it) }
    }

    /** The user's touch or key counts as activity: the app-lock wait starts over. */
    override fun onUserInteraction() {
        super.onUserInteraction()
        appLockTimeOutDelegate.inactivityCounter = 0
    }

    /** Shows an error message briefly. */
    fun showToastError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
