/*
 * Builds a CachePurgeListener from the Android context registered with Koin through
 * androidContext().
 */
package app.di

import cache.CachePurgeListener
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val syncProvider : Definition<CachePurgeListener> = {
    CachePurgeListener(
            context = androidContext()
    )
}
