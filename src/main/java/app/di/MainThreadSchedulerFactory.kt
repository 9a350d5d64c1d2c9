/*
 * Supplies RxJava's Android main-thread scheduler as an untyped Koin value. The value is checked
 * for null before it is returned.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Objects
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object MainThreadSchedulerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(p1: Scope, p2: ParametersHolder): Any {
    val scheduler = AndroidSchedulers.mainThread()
    // A null scheduler fails here with the message scheduler == null, instead of failing later
    // inside a subscriber.
    Objects.requireNonNull(scheduler, "scheduler == null")
    return scheduler
  }
}
