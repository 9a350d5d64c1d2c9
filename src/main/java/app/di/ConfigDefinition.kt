package app.di

import app.network.CookieInterceptor
import app.channel.store.SessionPrefs

/**
 * Provides the cookie interceptor backed by the session preferences.
 */
internal val ConfigDefinition: ModuleDefinition = {
    single {
        val session: SessionPrefs = get()
        // The interceptor gets the same SessionPrefs singleton other consumers use.
        CookieInterceptor(session)
    }

}
