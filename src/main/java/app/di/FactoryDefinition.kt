package app.di

import app.callbacks.AttachmentIntents
import org.koin.android.ext.koin.androidContext

/**
 * Provides the attachment intent helper factory.
 */
internal val FactoryDefinition: ModuleDefinition = {
    factory {
        // Registered as a factory, so every request builds a new AttachmentIntents instance.
        AttachmentIntents(
            activity = androidContext(),
            errorHandler = get(),
            fileTransferManager = get(),
            mimeTypeGuesser = get()
        )
    }
}
