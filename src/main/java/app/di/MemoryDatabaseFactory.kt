package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MemoryDatabaseFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
  override fun invoke(scope: Scope, any: ParametersHolder): Any? {
    val context = scope.androidContext()
    // No database name: the database is kept in memory
    return androidx.room.RoomDatabase.Builder<CoyoMemoryDatabase>(context, CoyoMemoryDatabase::class.java, null).apply {
      // The executor bound under the DbExecutor qualifier is assigned before b() builds, so every
      // setting must precede that call.
      e = scope.get<Executor>(Executor::class, named("DbExecutor"), null)
      i = false
      j = true
    }.b()
  }
}
