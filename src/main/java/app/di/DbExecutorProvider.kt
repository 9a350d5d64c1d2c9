package app.di

import java.util.concurrent.Executor

/**
 * The provider is declared to return Any, whatever di.a_2.a makes of the qualified Executor.
 */
object DbExecutorProvider : Function2<xn.b_2, un.a_2, Any> {
    override fun invoke(p1: xn.b_2, p2: un.a_2): Any {
        // The executor is registered under the "DbExecutor" qualifier.
        val qualifier = vn.b_2("DbExecutor")
        return di.a_2.a(p1.c<Executor>(Executor::class, qualifier, null))
    }
}
