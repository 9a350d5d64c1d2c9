/*
 * Builds a chat composer: a rounded text input, send and record buttons, a hidden hint for
 * cancelling a voice recording, and an expandable row of document, camera and gallery buttons. The
 * layout is inflated by reflection when the view is constructed, but nothing is wired until
 * setUpHandlers stores the host's callbacks and coroutine scope, styles the children and attaches
 * the text watchers. After that, each text change reaches onChanged, which resizes the input and
 * updates the hint at once. A 50 ms debounced job on the main dispatcher then notifies the host,
 * animates the send button, swaps send and record buttons when voice messaging is on, and folds or
 * unfolds the attachment buttons.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import app.channel.ClickHandler
import app.ui.binding.ChatBoxViewBinding
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout
import com.quaranix.reisser.engage.android.R
import app.features.FeatureFlags
import app.di.CallbackDispatcher
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.chat.attachment.TextWatcherAdapter
import app.chat.attachment.animateImageTint
import app.common2.dpToPx
import app.chat.attachment.getFontCompat
import app.chat.attachment.getRegularTypeface
import app.chat.attachment.getSelectableItemBackgroundBorderlessResId
import viewbinding.ViewBindingCache
import java.lang.reflect.Method
import java.util.concurrent.Executors

/**
 * Host code must call setUpHandlers before setting attachmentsAvailable. That setter calls
 * onChanged, which launches on the lateinit scope, so an earlier call throws because the scope is
 * not yet initialized.
 */
class ChatBoxView(
    context: Context, attributeSet: AttributeSet

) : LinearLayout(context, attributeSet), KoinComponent {

    private lateinit var sendButtonClickHandler: (msg: Message2, isCardContent: Boolean) -> Unit
    private lateinit var startRecordingClickHandler: () -> Unit
    private lateinit var stopRecordingClickHandler: (cancel: Boolean) -> Unit
    private lateinit var inputCommitContentListener: InputConnectionCompat.OnCommitContentListener
    private var onMessageTextChanged: (String) -> Unit = {}
    private lateinit var chooseFromGalleryClickHandler: () -> Unit
    private lateinit var chooseFromFilesClickHandler: () -> Unit
    private lateinit var chooseFileFromKeyboardHandler: (uri: Uri?) -> Unit
    private lateinit var takePictureHandler: () -> Unit
    private lateinit var scope: CoroutineScope
    /**
     * Holds the single debounced job from onChanged, which is cancelled and replaced on every text
     * change.
     */
    private var pendingJob: Job? = null
    /**
     * Holds the last state requested from setSendButtonState, which can differ from
     * sendButton.isEnabled while a tint animation is still running.
     */
    private var sendButtonEnabledTarget = false

    /**
     * Both dependencies come from Koin on first access through the getters below. The editor is
     * first read in setUpHandlers, and the feature flags inside the debounced job.
     */
    private val markwonEditorHolder =
        inject<MarkwonEditor>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val featureManagerHolder =
        inject<FeatureFlags>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val featureManager
        get() = featureManagerHolder.value

    private val markwonEditor
        get() = markwonEditorHolder.value

    /**
     * Re-runs onChanged with the current input text, so adding or removing an attachment
     * re-evaluates the send button and record button even when the text is unchanged.
     */
    var attachmentsAvailable = false
        set(value) {
            field = value
            onChanged(binding.messageInput.text.toString())
        }

    /**
     * If the button is disabled and the target is false, a call with enabled=true sets the target
     * to true and starts a 130 ms tint from n75 to action_color. A second call with true during
     * that animation does nothing.
     */
    private fun setSendButtonState(enabled: Boolean) {
        // isEnabled changes only inside the animation callback, so this guard compares against the
        // last requested state instead.
        if (enabled && !sendButtonEnabledTarget) {
            sendButtonEnabledTarget = true
            binding.sendButton.animateImageTint(
                R.color.n75,
                R.color.action_color,
                130L
            ) {
                // The button becomes clickable and regains its ripple background only after the
                // tint animation finishes.
                binding.sendButton.isEnabled = true
                binding.sendButton.setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            }
        } else if (!enabled && sendButtonEnabledTarget) {
            sendButtonEnabledTarget = false
            binding.sendButton.animateImageTint(
                R.color.action_color,
                R.color.n75,
                130L
            ) {
                binding.sendButton.isEnabled = false
                // ID_NULL clears the background, so a disabled button shows no ripple.
                binding.sendButton.setBackgroundResource(ResourcesCompat.ID_NULL)
            }
        }
    }

    /**
     * Sets up the whole view and must run once before text changes or attachmentsAvailable are
     * used. The callbacks it receives are stored in the lateinit fields and used by the listeners
     * installed below.
     */
    fun setUpHandlers(
        sendButtonClickHandler: (
            msg: Message2,
            isCardContent: Boolean
        ) -> Unit,
        startRecordingClickHandler: () -> Unit,
        stopRecordingClickHandler: (cancel: Boolean) -> Unit,
        onMessageTextChanged: (String) -> Unit,
        chooseFromGalleryClickHandler: () -> Unit,
        chooseFromFilesClickHandler: () -> Unit,
        chooseFileFromKeyboardHandler: (uri: Uri?) -> Unit,
        takePictureHandler: () -> Unit,
        scope: CoroutineScope
    ) {
        this@ChatBoxView.sendButtonClickHandler = sendButtonClickHandler
        this@ChatBoxView.startRecordingClickHandler = startRecordingClickHandler
        this@ChatBoxView.stopRecordingClickHandler = stopRecordingClickHandler

        this@ChatBoxView.onMessageTextChanged = onMessageTextChanged
        this@ChatBoxView.chooseFromGalleryClickHandler = chooseFromGalleryClickHandler
        this@ChatBoxView.chooseFromFilesClickHandler = chooseFromFilesClickHandler
        this@ChatBoxView.chooseFileFromKeyboardHandler = chooseFileFromKeyboardHandler
        this@ChatBoxView.takePictureHandler = takePictureHandler
        this@ChatBoxView.scope = scope

        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.background_white)
        )

        // Wraps the keyboard file handler as the commit-content listener that is set on
        // messageInput further down.
        inputCommitContentListener = CallbackDispatcher(chooseFileFromKeyboardHandler)

        val expandableLayout = binding.expandableLayout
        gravity = Gravity.START or Gravity.BOTTOM
        // Reads the message field, so text assigned through message before this call starts the
        // attachment buttons minimized.
        expandableLayout.state = if (message.isEmpty()) {
            ExpandableImageButtonLayout.State.Expanded
        } else {
            ExpandableImageButtonLayout.State.Minimized
        }
        expandableLayout.binding.toggleButton.apply {
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setImageResource(R.drawable.ic_attachments_minimized)
            visibility = expandableLayout.state.toggleVisibility
            // Tapping the toggle expands the layout. Collapsing happens only from onChanged, when
            // the text grows past 15 characters.
            setOnClickListener {
                expandableLayout.changeState(ExpandableImageButtonLayout.State.Expanded)
            }
        }
        expandableLayout.binding.documentButton.apply {
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setImageResource(R.drawable.ic_document)
            visibility = expandableLayout.state.buttonsVisibility
            setOnClickListener { chooseFromFilesClickHandler() }
            // Only the document, camera and gallery buttons are added to expandableLayout.buttons;
            // the toggle button is not added.
            expandableLayout.buttons.add(this)
        }
        expandableLayout.binding.cameraButton.apply {
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setImageResource(R.drawable.ic_camera)
            visibility = expandableLayout.state.buttonsVisibility
            setOnClickListener { takePictureHandler() }
            expandableLayout.buttons.add(this)
        }
        expandableLayout.binding.galleryButton.apply {
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setImageResource(R.drawable.ic_gallery)
            visibility = expandableLayout.state.buttonsVisibility
            setOnClickListener { chooseFromGalleryClickHandler() }
            expandableLayout.buttons.add(this)
        }
        binding.container.visibility = View.GONE
        binding.attachButton.setBackgroundResource(getSelectableItemBackgroundBorderlessResId())

        binding.recordTimer.apply {
            setTextColor(ContextCompat.getColor(context, R.color.n200))
            gravity = Gravity.CENTER_VERTICAL
        }

        binding.messageInput.apply {
            setCommitContentListener(inputCommitContentListener)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // With a 40 dp minimum height, a 19 dp corner radius rounds the ends almost into a
                // pill.
                cornerRadius = 19.dpToPx().toFloat()
                setColor(ResourcesCompat.getColor(resources, R.color.n35, null))
            }
            setHint(R.string.shared_write_comment)
            setTextAppearance(R.style.TextAppearance_Coyo_Default)
            typeface = getRegularTypeface()
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minHeight = 40.dpToPx()
            gravity = Gravity.CENTER_VERTICAL
            addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    onChanged(text.toString())
                }
            })

            // Markwon renders the markdown styling on a background executor and then applies it to
            // the same input, alongside the onChanged watcher above.
            addTextChangedListener(
                MarkwonEditorTextWatcher.withPreRender(
                    markwonEditor,
                    Executors.newCachedThreadPool(),
                    binding.messageInput
                )
            )
        }

        binding.hintText.apply {
            minHeight = 40.dpToPx()
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 19.dpToPx().toFloat()
                setColor(ResourcesCompat.getColor(resources, R.color.n35, null))
            }
            visibility = View.GONE
            gravity = Gravity.CENTER_HORIZONTAL
            // Stays hidden here. When tapped, it stops the recording with cancel=true, while
            // cancelButton passes false.
            text = resources.getString(R.string.messaging_voice_message_cancel)
            setTextAppearance(R.style.TextAppearance_Coyo_Default)
            typeface = getFontCompat(context, R.font.bold)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(ContextCompat.getColor(context, R.color.r400))
            setOnClickListener { stopRecordingClickHandler(true) }
        }
        // Puts the empty input into its one-line, ellipsized state with the default hint before
        // any text arrives.
        updateMaxLines("")

        with(binding.sendButton) {
            isEnabled = false
            // Resets the target together with isEnabled, so the first non-blank text triggers the
            // enable animation.
            sendButtonEnabledTarget = false
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setOnClickListener(
                ClickHandler(
                    binding,
                    sendButtonClickHandler,
                    this@ChatBoxView
                )
            )
        }

        with(binding.recordButton) {
            visibility = View.GONE
            isEnabled = true
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
            setOnClickListener {
                startRecordingClickHandler()
            }
        }

        with(binding.cancelButton) {
            setOnClickListener { stopRecordingClickHandler(false) }
            visibility = View.GONE
            isEnabled = true
            setBackgroundResource(getSelectableItemBackgroundBorderlessResId())
        }
    }

    /**
     * Refreshes the hint against the current input text, so a new name appears only while the
     * input is blank.
     */
    var chatPartnerName: String = ""
        set(value) {
            field = value
            updateHint(binding.messageInput.text.toString())
        }

    /**
     * The max lines and hint update at once, while everything inside the job waits 50 ms. If "h"
     * and then "hi" arrive within 50 ms, the first job is cancelled, and only "hi" reaches the
     * host and the button logic.
     */
    fun onChanged(text: String) {
        updateMaxLines(text)
        pendingJob?.cancel()
        // Debounces typing before the listeners and button states are updated
        pendingJob = scope.launch(Dispatchers.Main) {
            delay(50)
            onMessageTextChanged(text)
            // Whitespace-only text with no attachments keeps the button disabled. A single
            // attachment enables it even when the input is empty.
            setSendButtonState(!text.isBlank() || attachmentsAvailable)

            val isVoiceMessagingEnabled: Boolean = featureManager.settings.prefs
                .getBoolean("engage_voice_messaging_enabled", false).get()
            if (isVoiceMessagingEnabled) {
                if (!text.isBlank() || attachmentsAvailable) {
                    binding.recordButton.visibility = View.GONE
                    binding.sendButton.visibility = View.VISIBLE
                } else {
                    binding.recordButton.visibility = View.VISIBLE
                    binding.sendButton.visibility = View.GONE
                }
            }

            // A 16-character text minimizes the attachment buttons, and trimming it back to 15
            // expands them again.
            if (text.length > 15) {
                binding.expandableLayout.changeState(ExpandableImageButtonLayout.State.Minimized)
            } else {
                binding.expandableLayout.changeState(ExpandableImageButtonLayout.State.Expanded)
            }
        }
    }

    /**
     * The backing field changes only through this setter, so it holds the last text set in code,
     * not what the user typed since.
     */
    var message: String = ""
        set(message) {
            // Setting the text fires the text watchers, which call onChanged.
            field = message
            binding.messageInput.setText(message)
        }

    /**
     * With blank text and a blank partner name, the default hint is shown. With blank text and a
     * name such as "Ana", the hint is the formatted string with that name. Any non-blank text
     * clears the hint.
     */
    private fun updateHint(message: String) {
        if (message.isBlank()) {
            if (chatPartnerName.isBlank()) {
                binding.messageInput.setHint(R.string.shared_write_comment)
            } else {
                binding.messageInput.hint =
                    context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else {
            binding.messageInput.hint = ""
        }
    }

    /**
     * Blank text gives one line with an end ellipsis, and any non-blank text allows up to 5 lines
     * without ellipsis. The hint is then updated for the same text.
     */
    private fun updateMaxLines(message: String) {
        binding.messageInput.apply {
            maxLines = if (message.isBlank()) {
                1
            } else {
                5
            }
            ellipsize = if (message.isBlank()) {
                TextUtils.TruncateAt.END
            } else {
                null
            }
        }
        updateHint(message)
    }

    // Inflate methods of merge layouts take no attachToParent argument
    private val binding: ChatBoxViewBinding = LayoutInflater.from(context).let { inflater ->
        val inflateMethod: Method = ViewBindingCache.getInflateMethod(ChatBoxViewBinding::class.java)
        // In both branches the inflated views are added directly into this LinearLayout. The
        // three-argument form passes this view as parent with attachToParent true.
        if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true) as ChatBoxViewBinding
        } else {
            inflateMethod.invoke(null, inflater, this) as ChatBoxViewBinding
        }
    }

    /**
     * This is the payload type passed to the send handler; it currently has only a text variant.
     */
    sealed class Message2 {
        data class TextMessage(val text: String) : Message2()
    }

    companion object {
        const val NO_VALUE = 0
        /** Read by the chat input's click listeners (ActionClickListener); carries no meaning here. */
        @JvmField
        val `$stable`: Int = 0
    }
}
