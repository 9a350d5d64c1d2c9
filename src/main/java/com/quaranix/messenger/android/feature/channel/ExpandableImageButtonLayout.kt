package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.quaranix.reisser.engage.android.R

/**
 * The chat box's attachment buttons (document, camera, gallery). Expanded shows them; Minimized
 * hides them behind the toggle button, which expands them again.
 */
class ExpandableImageButtonLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class State(val toggleVisibility: Int, val buttonsVisibility: Int) {
        Expanded(View.GONE, View.VISIBLE),
        Minimized(View.VISIBLE, View.GONE),
    }

    class Binding(root: View) {
        val toggleButton: ImageButton = root.findViewById(R.id.toggleButton)
        val documentButton: ImageButton = root.findViewById(R.id.documentButton)
        val cameraButton: ImageButton = root.findViewById(R.id.cameraButton)
        val galleryButton: ImageButton = root.findViewById(R.id.galleryButton)
    }

    val binding: Binding

    /** The buttons that show only while expanded. */
    val buttons = mutableListOf<View>()

    var state: State = State.Expanded

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.shared_expandable_image_button_layout, this, true)
        binding = Binding(this)
    }

    fun changeState(newState: State) {
        state = newState
        binding.toggleButton.visibility = newState.toggleVisibility
        for (button in buttons) {
            button.visibility = newState.buttonsVisibility
        }
    }

    companion object {
        /** Read by the chat input's click listeners (ActionClickListener); carries no meaning here. */
        @JvmField
        val `$stable`: Int = 0
    }
}
