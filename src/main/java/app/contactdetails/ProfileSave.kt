package app.contactdetails

import android.content.Intent
import android.net.Uri
import android.view.View
import com.quaranix.reisser.engage.android.R
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/** After a successful save the picked images are no longer drafts. */
class SaveCompletedAction(private val viewModel: ContactDetailsViewModel) : Consumer<Any?> {
    override fun accept(t: Any?) {
        viewModel.avatarDraft.postValue(null)
        viewModel.draftLabel.postValue(null)
    }
}

/**
 * The end of a save: kind 0 on success ends editing and loads the stored contact again, kind 1
 * reports the error and stays in edit mode.
 */
class SaveResultConsumer(private val viewModel: ContactDetailsViewModel, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        viewModel.isLoading.postValue(false)
        if (kind == 0) {
            viewModel.isEditing.postValue(false)
            viewModel.launch(viewModel.apiDispatcher) { ContactRefreshCoroutine(viewModel, null)(this) }
        } else if (t is Throwable) {
            viewModel.errorHandler.handle(t)
        }
    }
}

/** A tap on an e-mail field while viewing: writes a mail to that address. */
class EmailTapAction(
    private val fragment: ContactDetailsFragment,
    private val detail: DetailsInfo,
    private val fieldView: View
) : (String) -> Unit {
    override fun invoke(address: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + detail.value.ifBlank { address }))
        fragment.startActivity(Intent.createChooser(intent, fieldView.resources.getString(R.string.shared_choose_app)))
    }
}
