/*
 * Inflates the shared attachment-button layout into a horizontal row and drives the visibility of
 * all four buttons from one State value. The init block finds the views, gives them their icons,
 * wires the toggle to expand, and applies the starting state. Callers then attach the three action
 * handlers and call updateState to collapse.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.quaranix.reisser.engage.android.R

/**
 * The input box's attachment buttons (files, camera, gallery) behind a toggle. Expanded, the
 * three buttons show and the toggle hides; collapsed, only the toggle shows, and tapping it
 * expands the buttons again.
 */
class ExpandableImageButtonLayout2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each constant holds the two visibilities that updateState applies, so the toggle and the
     * buttons are always opposite. Expanded gives GONE and VISIBLE, and Collapsed gives VISIBLE
     * and GONE.
     */
    enum class State(val toggleVisibility: Int, val buttonsVisibility: Int) {
        Expanded(View.GONE, View.VISIBLE),
        Collapsed(View.VISIBLE, View.GONE),
    }

    private val toggleButton: ImageButton
    private val documentButton: ImageButton
    private val cameraButton: ImageButton
    private val galleryButton: ImageButton

    /**
     * Only updateState changes this value, and it starts as Expanded. Nothing in this class
     * collapses the row, so a caller must pass Collapsed to do so.
     */
    var state: State = State.Expanded
        private set

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.shared_expandable_image_button_layout, this, true)
        toggleButton = findViewById(R.id.toggleButton)
        documentButton = findViewById(R.id.documentButton)
        cameraButton = findViewById(R.id.cameraButton)
        galleryButton = findViewById(R.id.galleryButton)
        toggleButton.setImageResource(R.drawable.ic_attachments_minimized)
        documentButton.setImageResource(R.drawable.ic_document)
        cameraButton.setImageResource(R.drawable.ic_camera)
        galleryButton.setImageResource(R.drawable.ic_gallery)
        toggleButton.setOnClickListener { updateState(State.Expanded) }
        // Setting the field's initial value changes no view by itself, so this call makes the
        // inflated buttons match Expanded before the row is first shown.
        updateState(state)
    }

    /**
     * Each of these setters replaces any earlier listener on its button, and the handler receives
     * no view argument.
     */
    fun setChooseFromFilesClickHandler(handler: () -> Unit) {
        documentButton.setOnClickListener { handler() }
    }

    fun setChooseFromGalleryClickHandler(handler: () -> Unit) {
        galleryButton.setOnClickListener { handler() }
    }

    fun setTakePictureHandler(handler: () -> Unit) {
        cameraButton.setOnClickListener { handler() }
    }

    fun updateState(newState: State) {
        state = newState
        toggleButton.visibility = newState.toggleVisibility
        documentButton.visibility = newState.buttonsVisibility
        cameraButton.visibility = newState.buttonsVisibility
        galleryButton.visibility = newState.buttonsVisibility
    }
}
