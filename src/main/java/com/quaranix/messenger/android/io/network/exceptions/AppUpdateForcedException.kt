package com.quaranix.messenger.android.io.network.exceptions

/** The backend refuses this client version until the app is updated. */
class AppUpdateForcedException : java.io.IOException("App update forced")
