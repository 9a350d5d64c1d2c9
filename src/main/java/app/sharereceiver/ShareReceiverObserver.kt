package app.sharereceiver

import androidx.lifecycle.Observer

/**
 * The share screen's list follows the shared files: kind 0 gets whether the shared files are being
 * copied for upload and shows the loading dialog meanwhile; kind 1 gets the shared files and
 * redraws the chat list offered for them.
 */
class ShareReceiverObserver(private val fragment: ShareReceiverChannelsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> if (value == true) fragment.loadingDialog.show() else fragment.loadingDialog.hide()
            else -> fragment.getChannelsAdapter().notifyDataSetChanged()
        }
    }
}
