/*
 * Builds a new ZipFileHelper, taking no dependencies from the container.
 */
package app.di

import app.archive.ZipFileHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HelperDefinition: Scope.(ParametersHolder) -> ZipFileHelper = { _ ->
    ZipFileHelper()
}
