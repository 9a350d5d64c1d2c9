package app.di

import com.quaranix.messenger.android.CoyoApplication
import app.common2.IdGenerator
import app.sync.MimeTypeGuesser
import app.sync.UploadStorage

/**
 * The executor is the static CoyoApplication.scheduler rather than an injected one, so every
 * UploadStorage shares it.
 */
val ContentResolverProvider: xn.b_2.(un.a_2) -> Any? = {
    UploadStorage(
        resolver = nf.c_2.e(this).contentResolver,
        executor = CoyoApplication.scheduler,
        idGenerator = c<IdGenerator>(IdGenerator::class, null, null),
        mimeTypeGuesser = c<MimeTypeGuesser>(MimeTypeGuesser::class, null, null)
    )
}
