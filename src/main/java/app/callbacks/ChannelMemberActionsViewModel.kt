/*
 * Holds what the member action screen binds to: the channel repository and error handler, a
 * loading flag that starts false, and labels translated once when the view model is built.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.repository2.TranslationsRepository
import app.repository3.ChannelRepository
import com.quaranix.reisser.engage.android.R
import io.reactivex.disposables.CompositeDisposable

class ChannelMemberActionsViewModel(
    @JvmField val channelsRepository: ChannelRepository,
    @JvmField val errorHandler: ErrorHandler,
    translationsRepository: TranslationsRepository
) : TranslationViewModel(translationsRepository) {

    @JvmField val disposables = CompositeDisposable()

    @JvmField
    val loading = MutableLiveData<Boolean>().apply { value = false }

    @JvmField
    val viewLabel = translate(R.string.shared_view)
    @JvmField
    val makeAdminLabel = translate(R.string.messaging_make_admin)
    @JvmField
    val removeAdminLabel = translate(R.string.messaging_remove_admin)
    @JvmField
    val removeLabel = translate(R.string.shared_remove)
    @JvmField
    val noPermissionLabel = translate(R.string.shared_no_permission_subtitle)

    override fun onCleared() {
        // clear() disposes every subscription added to the container but leaves it usable; it runs
        // when the owning view model store is cleared.
        disposables.clear()
    }
}
