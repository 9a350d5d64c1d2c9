package app.di

import org.koin.core.parameter.ParametersHolder

/** Koin 2's name for the parameters a definition receives; Koin 3 calls them ParametersHolder. */
typealias DefinitionParameters = ParametersHolder
