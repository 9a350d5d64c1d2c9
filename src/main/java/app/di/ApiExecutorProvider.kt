package app.di

import java.util.concurrent.Executor

/**
 * Passes the "ApiExecutor"-named Executor through di.a_2.a. SyncerExecutorProvider differs only in
 * that name.
 */
val ApiExecutorProvider: xn.b_2.(un.a_2) -> Any? = {
    val qualifier = wc.a_2.e("ApiExecutor")
    di.a_2.a(c<Executor>(Executor::class, qualifier, null))
}
