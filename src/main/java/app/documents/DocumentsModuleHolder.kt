package app.documents

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object DocumentsModule {
    val documentsModule: Module
        get() = app.documents.documentsModule
}
