/*
 * Shows a bottom sheet dialog with one tappable row for each ItemOption. The caller must set
 * options before the dialog is created, because onCreateDialog reads them once to build the rows
 * and the peek height. Tapping a row runs its callback with the row's context and then dismisses
 * the sheet.
 */
package app.channel

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import app.common2.systemDensityScale
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.BottomSheetOptionsBinding

internal class ItemOptionBottomSheet : BottomSheetDialogFragment() {

    var options: List<ItemOption> = emptyList()

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the list drops the fragment's references to the option callbacks once it is
        // destroyed.
        options = emptyList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { bottomSheet ->
            val binding: BottomSheetOptionsBinding = BottomSheetOptionsBinding.inflate(layoutInflater)
            with (binding.root) {
                bottomSheet.setContentView(this)
                options.forEach { option -> addOption(option) }
            }
            // The value passed to systemDensityScale grows by 64 per option: three options give
            // 192, and an empty list gives 0.
            bottomSheet.behavior.setPeekHeight(systemDensityScale(options.size * 64))
        }
    }

    private fun LinearLayout.addOption(option: ItemOption) {
        ItemOptionView(context, option = option).apply {
            setOnClickListener {
                option.clickCallback.invoke(context)
                dismiss()
            }
        }.also { addView(it) }
    }

}
