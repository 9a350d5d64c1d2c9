package app.home.widget

import android.view.View
import app.widget.ui.WidgetUiModel.SingleFileWidgetUiModel
import app.fileDetails.FileInfo as FileDetailsInfo

/**
 * Taps on a single-file widget: on the row (holder first) they open the file's details, on the
 * origin line (file first) the page or workspace the file belongs to.
 */
class FileInfo private constructor(
    private val holder: SingleFileViewHolder,
    private val file: SingleFileWidgetUiModel,
    private val openOrigin: Boolean
) : View.OnClickListener {

    internal constructor(holder: SingleFileViewHolder, file: SingleFileWidgetUiModel) : this(holder, file, false)

    internal constructor(file: SingleFileWidgetUiModel, holder: SingleFileViewHolder) : this(holder, file, true)

    override fun onClick(view: View?) {
        if (openOrigin) {
            file.sender?.let { holder.navigator.openSender(it) }
        } else {
            val id = file.id ?: return
            holder.navigator.openFileDetails(FileDetailsInfo(id, file.parentId, file.sender?.id, file.displayName, file.fileType))
        }
    }
}
