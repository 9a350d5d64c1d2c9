/*
 * Inflates the option row layout into this LinearLayout and fills it from one ItemOption. It sets
 * the icon resource, applies the text appearance style, and sets the string resolved through the
 * view's context.
 */
package app.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.BottomSheetMessageOptionBinding

internal class ItemOptionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    option: ItemOption
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated row becomes a child of this view.
        val binding = BottomSheetMessageOptionBinding.inflate(LayoutInflater.from(context), this, true)
        with(option) {
            binding.optionIcon.setImageResource(icon)
            binding.optionText.also {
                it.setTextAppearance(style)
                it.text = context.getString(textResource)
            }
        }
    }

}
