/*
 * Koin module scoped to FileDetailsActivity: it makes a new FileDetailsViewModel on each request
 * and keeps the activity's "file" intent extra and the hideDownloadButton value once per scope.
 */
package app.fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import org.koin.core.qualifier.named
import org.koin.dsl.module

val FileDetailsModule = module {
    scope<FileDetailsActivity> {
        factory { FileDetailsViewModel(get(), get(), get()) }
        scoped(named("file")) { get<FileDetailsActivity>().intent.getSerializableExtra("file") as FileInfo }
        scoped(named("hideDownloadButton"), definition = HideDownloadButtonDefinition)
    }
}
