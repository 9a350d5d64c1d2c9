/*
 * A compound input row that inflates a layout holding a message field, a send button and an
 * expandable row of attachment buttons, then wires them together. onChanged takes the current
 * text; the uploadingAttachments setter also calls it directly. It resizes the field and updates
 * the hint at once. After a 50 ms debounce on the main thread it reports the text, animates the
 * send button on or off, and collapses or expands the attachment buttons. The view is its own
 * coroutine scope, and detaching cancels and replaces its job, which drops any pending debounced
 * update. Tapping send clears the field and passes the text and the upload flag to
 * sendButtonClickHandler.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout2
import com.quaranix.reisser.engage.android.R
import app.di.CallbackDispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import widgets.ChooseFromFilesHandler
import widgets.ChooseFromGalleryHandler
import app.chat.attachment.InputBoxTextWatcher
import app.chat.attachment.MessageActionListener
import widgets.TakePictureHandler
import app.chat.attachment.animateImageTint
import app.chat.attachment.getRegularTypeface
import app.chat.attachment.getSelectableItemBackgroundBorderlessResId
import java.util.concurrent.Executors
import androidx.core.view.inputmethod.InputConnectionCompat
import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import org.koin.core.component.KoinComponent

class InputBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0), View.OnClickListener,
    CoroutineScope, KoinComponent {

    /**
     * A var because onDetachedFromWindow swaps in a fresh job; a SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private var scopeJob: Job = SupervisorJob()
    /**
     * Resolved from Koin only on first use, so inflating in edit mode, where init skips the editor
     * setup, never reaches Koin.
     */
    private val markwonLazy: Lazy<Markwon> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val markwonEditorLazy: Lazy<MarkwonEditor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private lateinit var inputCommitContentListener: InputConnectionCompat.OnCommitContentListener

    /**
     * Receives the sent text and whether attachments were still uploading at the moment of the
     * tap; the default ignores both.
     */
    var sendButtonClickHandler: (String, Boolean) -> Unit = { _, _ -> }
    var onMessageTextChanged: (String) -> Unit = { }
    /**
     * Holds the pending debounced update; each onChanged cancels it, so of several changes within
     * 50 ms only the last one takes effect.
     */
    private var textChangeJob: Job? = null
    /**
     * The last state asked of setSendButtonState; it starts false to match the button that init
     * disables.
     */
    private var sendButtonEnabledTarget = false
    var uploadingAttachments: Boolean = false
        set(value) {
            // Re-running onChanged with the field's current text re-checks the send button, which
            // must stay off while an upload is running.
            field = value
            onChanged(findViewById<EditTextWithCommitContent>(R.id.messageInputView).text.toString())
        }
    var message = ""
        set(value) {
            field = value
            // Setting an EditText's text also notifies the text watchers added in init.
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).setText(value)
        }
    var chatPartnerName: String = ""
        set(value) {
            field = value
            // The new name only shows once the field is blank, because updateHint clears the hint
            // otherwise.
            updateHint(findViewById<EditTextWithCommitContent>(R.id.messageInputView).text.toString())
        }
    var onInputBoxListener: MessageActionListener? = null

    /** Sets the listener of the box's actions, by a call. */
    @JvmName("assignOnInputBoxListener")
    fun setOnInputBoxListener(listener: MessageActionListener?) {
        onInputBoxListener = listener
    }

    /** Sets what a tap on send does, by a call. */
    @JvmName("assignSendButtonClickHandler")
    fun setSendButtonClickHandler(handler: (String, Boolean) -> Unit) {
        sendButtonClickHandler = handler
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_input_box, this, true)
        // In the layout editor only the inflated layout is shown; listeners, Koin lookups and the
        // thread pool are skipped.
        if (!isInEditMode) {
            inputCommitContentListener = CallbackDispatcher(this)
            findViewById<ImageButton>(R.id.sendButton).setOnClickListener(this)
            findViewById<ImageButton>(R.id.sendButton).isEnabled = false
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).setCommitContentListener(inputCommitContentListener)
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).addTextChangedListener(InputBoxTextWatcher(this))
            // Markwon pre-renders the highlighting for each edit on a cached thread pool and then
            // applies it to the field.
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).addTextChangedListener(
                MarkwonEditorTextWatcher.withPreRender(
                    markwonEditor,
                    Executors.newCachedThreadPool(),
                    findViewById<EditTextWithCommitContent>(
                        R.id.messageInputView
                    )
                )
            )
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).typeface =
                findViewById<EditTextWithCommitContent>(R.id.messageInputView).getRegularTypeface()
            findViewById<ExpandableImageButtonLayout2>(R.id.buttonLayout).setChooseFromFilesClickHandler(ChooseFromFilesHandler(this))
            findViewById<ExpandableImageButtonLayout2>(R.id.buttonLayout).setChooseFromGalleryClickHandler(ChooseFromGalleryHandler(this))
            findViewById<ExpandableImageButtonLayout2>(R.id.buttonLayout).setTakePictureHandler(TakePictureHandler(this))
        }
    }

    /**
     * Children run on the main thread, so the launched blocks in onChanged may touch views
     * directly.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeJob + Dispatchers.Main

    val markwon get() = markwonLazy.value
    private val markwonEditor get() = markwonEditorLazy.value

    /**
     * Only a change of requested state starts an animation: a 130 ms tint between n75 and
     * action_color. Asking twice for the same state does nothing, and the button's enabled flag
     * changes in the animation's callback.
     */
    private fun setSendButtonState(enabled: Boolean) {
        // The last requested state is compared, since isEnabled lags behind a running animation.
        val wasEnabled = sendButtonEnabledTarget
        sendButtonEnabledTarget = enabled
        if (enabled && !wasEnabled)
            findViewById<ImageButton>(R.id.sendButton)
                .animateImageTint(R.color.n75, R.color.action_color, 130,
                    {
                        findViewById<ImageButton>(R.id.sendButton).isEnabled = true
                        findViewById<ImageButton>(R.id.sendButton).background = context.getDrawable(
                            getSelectableItemBackgroundBorderlessResId()
                        )
                    })
        else if (!enabled && wasEnabled)
            findViewById<ImageButton>(R.id.sendButton)
                .animateImageTint(R.color.action_color, R.color.n75, 130,
                    {
                        findViewById<ImageButton>(R.id.sendButton).isEnabled = false
                        findViewById<ImageButton>(R.id.sendButton).background = context.getDrawable(
                            getSelectableItemBackgroundBorderlessResId()
                        )
                    })
    }

    fun onChanged(text: String) {
        val messageInput = findViewById<EditTextWithCommitContent>(R.id.messageInputView)
        // A blank field keeps one line and ellipsizes, so a long hint is cut off; text gets up to
        // five lines.
        messageInput.maxLines = if (text.isBlank()) 1 else 5
        messageInput.ellipsize = if (text.isBlank()) TextUtils.TruncateAt.END else null
        updateHint(text)
        textChangeJob?.cancel()
        // Example: typing "h" and then "i" within 50 ms cancels the job for "h", so only "hi" is
        // reported.
        textChangeJob = launch {
            delay(50)
            onMessageTextChanged.invoke(text)
            // Example: "   " is blank and turns send off; "ok" while uploadingAttachments is true
            // also keeps it off.
            setSendButtonState(!text.isBlank() && !uploadingAttachments)
            // Example: 16 characters collapse the attachment buttons, and 15 or fewer expand them.
            if (text.length > 15) {
                findViewById<ExpandableImageButtonLayout2>(R.id.buttonLayout).updateState(ExpandableImageButtonLayout2.State.Collapsed)
            } else {
                findViewById<ExpandableImageButtonLayout2>(R.id.buttonLayout).updateState(ExpandableImageButtonLayout2.State.Expanded)
            }
        }
    }

    fun updateHint(text: String) {
        // A blank field shows a generic prompt, or a prompt formatted with the partner's name when
        // one is set; any text hides the hint.
        if (text.isBlank()) {
            if (chatPartnerName.isBlank()) {
                findViewById<EditTextWithCommitContent>(R.id.messageInputView).hint = context.getString(R.string.shared_write_comment)
            } else {
                findViewById<EditTextWithCommitContent>(R.id.messageInputView).hint = context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else {
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).hint = ""
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.sendButton) {
            // Read before the field is cleared on the next line, otherwise the handler would get
            // an empty string.
            val message = findViewById<EditTextWithCommitContent>(R.id.messageInputView).text.toString()
            findViewById<EditTextWithCommitContent>(R.id.messageInputView).setText("")
            sendButtonClickHandler.invoke(message, uploadingAttachments)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scopeJob.cancel()
        // A cancelled job cannot start children, so a new one lets the view launch again after it
        // is re-attached.
        scopeJob = SupervisorJob()
    }
}
