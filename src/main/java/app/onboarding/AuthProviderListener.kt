package app.onboarding

import com.quaranix.messenger.android.io.model.receive.AuthProvider

/**
 * Receives the AuthProvider selected, through onProviderSelected.
 */
interface AuthProviderListener {

    fun onProviderSelected(authProvider: AuthProvider)

    /** A tap on a provider's button selects it. */
    fun select(authProvider: AuthProvider) = onProviderSelected(authProvider)

}
