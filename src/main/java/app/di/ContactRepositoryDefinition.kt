package app.di

import app.repository.ContactRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The contacts repository, which Room builds as a DAO of the app database. */
object ContactRepositoryDefinition : (Scope, ParametersHolder) -> ContactRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContactRepository =
        scope.get<CoyoDatabase>().contactRepository()
}
