/*
 * Exposes ListEntityDao by resolving CoyoMemoryDatabase through ParameterizedResolver and calling
 * its list() accessor. The DAO is therefore tied to whichever database instance that resolution
 * returns.
 */
package app.di

import app.persistence.dao.ListEntityDao
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object DaoFactory : Lambda<ListEntityDao>(2), Function2<Scope, ParametersHolder, ListEntityDao> {
  override fun invoke(scope: Scope, p2: ParametersHolder): ListEntityDao {
    return (ParameterizedResolver.resolveParams(scope, "\$this\$single", p2, "it", CoyoMemoryDatabase::class.java, null, null) as CoyoMemoryDatabase).list()
  }
}
