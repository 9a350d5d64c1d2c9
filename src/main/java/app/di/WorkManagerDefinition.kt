/*
 * Builds the WorkManagerWrapper in two steps: the companion create() makes the underlying work
 * manager from the application Context, and the result is wrapped.
 */
package app.di

import app.work.WorkManagerWrapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WorkManagerDefinition : (Scope, ParametersHolder) -> WorkManagerWrapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WorkManagerWrapper {
        // create() needs the application Context, so Koin must have been started with an Android
        // context.
        val workManager = WorkManagerWrapper.create(scope.androidContext())
        return WorkManagerWrapper(workManager)
    }
}
