package di

import app.di.ModelTypeRegistry

/** Infrastructure modules, started first. */
val appModules = ModelTypeRegistry.ENTRIES

/** Screen and feature modules. */
val featureModules = ModelTypeRegistry.OTHER_ENTRIES
