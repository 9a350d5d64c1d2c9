package app.di

import androidx.room.Room
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MemoryDatabaseFactory : Lambda<CoyoMemoryDatabase>(2), Function2<Scope, ParametersHolder, CoyoMemoryDatabase> {
  override fun invoke(scope: Scope, any: ParametersHolder): CoyoMemoryDatabase {
    val context = scope.androidContext()
    // No database name: the database is kept in memory
    return Room.inMemoryDatabaseBuilder(context, CoyoMemoryDatabase::class.java).apply {
      // Multi-instance invalidation stays off and migrations stay required, the builder's
      // defaults. The executor bound under the DbExecutor qualifier is set before build(), so every
      // setting must precede that call.
      setQueryExecutor(scope.get<Executor>(Executor::class, named("DbExecutor"), null))
    }.build()
  }
}
