/*
 * Makes a bottom sheet dialog fill the screen height and open fully expanded once it is shown.
 * WikiBottomSheetFragment installs it on the dialog it creates.
 */
package app.wiki

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val fragment: WikiBottomSheetFragment) : DialogInterface.OnShowListener {

    companion object {
        const val DEFAULT_STATE = BottomSheetBehavior.STATE_EXPANDED
    }

    @SuppressLint("PrivateResource")
    override fun onShow(di: DialogInterface) {
        (di as BottomSheetDialog).apply {
            // If the sheet container is not found, the dialog is left as it is.
            findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).let { behavior ->
                    bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    behavior.state = DEFAULT_STATE
                }
            }
        }
    }
}
