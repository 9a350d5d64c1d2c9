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
            context = androidContext(),
            errorHandler = get(),
            attachmentUploadManager = get(),
            mimeTypeGuesser = get()
        )
    }
}
