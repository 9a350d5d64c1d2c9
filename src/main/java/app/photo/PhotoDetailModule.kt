/*
 * Koin wiring for the photo detail screen. It provides a PhotoDetailsViewModel whose coroutines
 * run on the dispatcher registered as ApiDispatcher. Within the PhotoDetailActivity scope it also
 * provides one PhotoAdapter and the attachment list.
 */
package app.photo

import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

import java.util.ArrayList

val photoDetailModule = module {
    viewModel {
        PhotoDetailsViewModel(
            imageLoader =
            get(),
            coroutineCtx = get(named("ApiDispatcher")),
            translationsRepository = get()
        )
    }
    scope<PhotoDetailActivity> {
        scoped {
            PhotoAdapter(
                imageLoader =
                get(),
                onImageClickListener = get<PhotoDetailActivity>(),
                attachmentsImageUrlFormatter = get()
            )
        }
        scoped {
            // The list comes from the intent extra named imageList. If the extras are absent, the
            // null fails the cast and resolution throws.
            get<PhotoDetailActivity>().intent.extras?.getSerializable("imageList") as ArrayList<Attachment>
        }
    }
}
