package app.di

import java.util.Objects
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object MainThreadSchedulerFactory : Lambda<Any?>(2), Function2<Scope, un.a_2, Any?> {
  override fun invoke(p1: Scope, p2: un.a_2): Any {
    val scheduler = gh.a_2.a
    // Fails fast with a NullPointerException if the scheduler field is unset.
    Objects.requireNonNull(scheduler, "scheduler == null")
    return scheduler
  }
}
