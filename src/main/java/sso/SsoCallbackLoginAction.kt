/*
 * Wraps the activity's feature login call as a no-argument function.
 */
package sso

import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity

internal class SsoCallbackLoginAction(private val activity: ReceiveSsoCallbackActivity) :
    () -> Unit {

    override fun invoke() {
        activity.feature.login()
    }
}
