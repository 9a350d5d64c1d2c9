package app.di

import app.news.CoreModule
import app.terms.TermsModule
import org.koin.core.module.Module

// The names under which ModelTypeRegistry lists the terms and core modules.

internal val TermsModule.module: Module
    get() = app.terms.module

internal val CoreModule.module: Module
    get() = moduleCoreModule
