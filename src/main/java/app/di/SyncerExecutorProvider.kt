package app.di

import java.util.concurrent.Executor

/**
 * Same wrapping as ApiExecutorProvider, but for the "SyncerExecutor"-named Executor.
 */
val SyncerExecutorProvider: xn.b_2.(un.a_2) -> Any? = {
    val qualifier = wc.a_2.e("SyncerExecutor")
    di.a_2.a(c<Executor>(Executor::class, qualifier, null))
}
