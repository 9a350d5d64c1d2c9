package app.di

import app.repository.ContactRepository
import app.repository.TransactionalContactDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The contacts repository: Room's implementation of it over the app database, which runs its
 * syncs in transactions.
 */
object ContactRepositoryDefinition : (Scope, ParametersHolder) -> ContactRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContactRepository =
        TransactionalContactDao(scope.get())
}
