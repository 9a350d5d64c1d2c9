package app.di

import org.koin.dsl.ModuleDeclaration

/** A module fragment: definitions applied inside a `module { }` body. */
typealias ModuleDefinition = ModuleDeclaration
