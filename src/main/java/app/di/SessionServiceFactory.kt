/*
 * Assembles AttachmentUploadManager. It takes UploadManager from ParameterizedResolver and wraps
 * it in a new FileUploader. It pulls session preferences, the file-upload repository and the MIME
 * type guesser from the scope, and adds the Android context.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import app.repository.FileUploadRepository
import app.sync.AttachmentUploadManager
import app.sync.FileUploader
import app.sync.MimeTypeGuesser
import app.sync.UploadManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

object SessionServiceFactory : Lambda<AttachmentUploadManager>(2), Function2<Scope, ParametersHolder, AttachmentUploadManager> {
  override fun invoke(scope: Scope, p2: ParametersHolder): AttachmentUploadManager {
    // Only this dependency goes through ParameterizedResolver; the others use plain scope lookups.
    val uploadManager = ParameterizedResolver.resolveParams(scope, "\$this\$single", p2, "it", UploadManager::class.java, null, null) as UploadManager
    val sessionPrefs = scope.get<SessionPrefs>(SessionPrefs::class, null, null)
    val fileUploadRepository = scope.get<FileUploadRepository>(FileUploadRepository::class, null, null)
    val mimeTypeGuesser = scope.get<MimeTypeGuesser>(MimeTypeGuesser::class, null, null)
    // A new FileUploader is created on every invocation. Constructor argument order must match
    // AttachmentUploadManager's parameter list.
    return AttachmentUploadManager(FileUploader(uploadManager), sessionPrefs, fileUploadRepository, scope.androidContext(), mimeTypeGuesser)
  }
}
