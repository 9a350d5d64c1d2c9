/*
 * Registers one CoroutineDispatchers instance.
 */
package app.di

import com.quaranix.messenger.android.CoyoApplication
import java.util.Objects
import app.common2.CoroutineDispatchers

/**
 * Definition for the coroutine dispatchers.
 */
internal val AppStateDefinition: ModuleDefinition = {
    single {
        // Throws NullPointerException if CoyoApplication.scheduler is null, so the dispatchers are
        // never built.
        Objects.requireNonNull(CoyoApplication.scheduler)
        CoroutineDispatchers()
    }
}
