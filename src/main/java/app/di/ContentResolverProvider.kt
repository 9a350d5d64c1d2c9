/*
 * Creates an UploadStorage from the Android context's ContentResolver, the static
 * CoyoApplication.scheduler, and the IdGenerator and MimeTypeGuesser bound in the scope.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.CoyoApplication
import app.common2.IdGenerator
import app.sync.MimeTypeGuesser
import app.sync.UploadStorage

/**
 * androidContext() only works if the Koin application was started with an Android context.
 */
val ContentResolverProvider: Scope.(ParametersHolder) -> UploadStorage = {
    UploadStorage(
        contentResolver = this.androidContext().contentResolver,
        application = CoyoApplication.scheduler,
        uniqueable = get<IdGenerator>(IdGenerator::class, null, null),
        mimeTypeGuesser = get<MimeTypeGuesser>(MimeTypeGuesser::class, null, null)
    )
}
