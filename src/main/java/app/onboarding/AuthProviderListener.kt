package app.onboarding

import com.quaranix.messenger.android.io.model.receive.AuthProvider

/**
 * Receives the AuthProvider selected, through onProviderSelected.
 */
interface AuthProviderListener {

    fun onProviderSelected(authProvider: AuthProvider)

}
