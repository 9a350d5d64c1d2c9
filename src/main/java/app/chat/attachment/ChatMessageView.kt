/*
 * Shows one text chat message inside the bubble from BaseMessageView, inflating a text layout into
 * messageBubble when constructed. Setting alignment rebuilds the bubble background and recolours
 * text, highlight and links. Setting messageText fills and linkifies the text and wires link and
 * long-press callbacks, or hides the text when it is empty. setDrawableStart tints its icon from
 * the alignment at call time, so it should run after alignment is set.
 */
package app.chat.attachment

import android.annotation.SuppressLint
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.di.CallbackDispatcher
import app.model.Contact
import app.wiki.LongClickHandler
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.MessagingTextMessageBinding
import app.common2.systemDpToPx
import app.chat.model.MessageAlignment

@SuppressLint("ViewConstructor")
class ChatMessageView(context: Context,
                      attrs: AttributeSet?,
                      onAvatarClicked: (Contact) -> Unit = NoOpAvatarClick,
                      onLinkClicked: (String) -> Unit = NoOpLinkClick): BaseMessageView<MaterialTextView>(context, null, onAvatarClicked, onLinkClicked) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Inflated attached to messageBubble. binding.rootView is the text view that every setter
     * below writes to.
     */
    var binding: MessagingTextMessageBinding =
        MessagingTextMessageBinding.inflate(
            LayoutInflater.from(context),
            messageBubble,
            true
        )

    override var alignment: MessageAlignment
        get() {
            return super.alignment
        }
        @SuppressLint("UseCompatLoadingForDrawables")
        set(value) {
            // Stored in the base first, so the getter read by setTextColor(alignment) below
            // already returns the new value.
            super.alignment = value

            val bubbleColor =
                when (value) {
                    MessageAlignment.LEFT -> R.color.other_message_bubble_background_color
                    else -> R.color.me_message_bubble_background_color
                }

            messageBubble.background = createBubbleBackground(value, beginningOf, endOf, bubbleColor)
            setTextColor(alignment)
        }
    var messageText: CharSequence = ""
        @SuppressLint("ClickableViewAccessibility")
        set(value) {
            binding.rootView.apply {
                // Empty text only hides the view. The old text and listeners stay on it, while
                // field still records the empty value.
                if (value.isNotEmpty()) {

                    this.text = value

                    // Text is assigned before linkify so links are found in the new content. Each
                    // non-empty set linkifies again and installs fresh listeners in place of the
                    // earlier ones.
                    BetterLinkMovementMethod.linkify(15, this).also { lmm ->
                        setOnLongClickListener(
                            LongClickHandler(
                                this@ChatMessageView
                            )
                        )
                        // Link taps go to a dispatcher built on the text view, and link
                        // long-presses to one built on the whole message view.
                        lmm.setOnLinkClickListener(CallbackDispatcher(this))
                        lmm.setOnLinkLongClickListener(CallbackDispatcher(this@ChatMessageView))
                    }

                    visibility = VISIBLE
                } else {
                    visibility = GONE
                }
            }
            field = value
        }

    @SuppressLint("ResourceType")
    private fun setTextColor(alignment: MessageAlignment) {

        val textColorResource =
            when(alignment) {
                MessageAlignment.LEFT -> R.color.n400
                else -> R.color.white
            }

        ContextCompat.getColor(context, textColorResource).let { color ->
            binding.rootView.apply {
                setTextColor(color)

                val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }

                // The highlight shifts brightness 40% away from the text, so bright text darkens
                // and dark text lightens. White (V 1.0) gives 0.4, and V 0.2 gives 0.2 + 0.8 × 0.4
                // = 0.52.
                hsv[2] = if (hsv[2] > 0.5) {
                    hsv[2] * 0.4f //darker
                } else {
                    hsv[2] + ((1 - hsv[2]) * 0.4f) //lighter
                }

                setHighlightColor(Color.HSVToColor(hsv))
                setLinkTextColor(color)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Reapplied on every attach: the message row fills the parent's width while the text
        // inside only wraps its content.
        layoutParams.width = LayoutParams.MATCH_PARENT
        binding.rootView.layoutParams.width = LayoutParams.WRAP_CONTENT
    }

    fun setDrawableStart(resId: Int) {
        binding.rootView.apply {

            setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
            compoundDrawablePadding = systemDpToPx(4)

            val colorResource =
                when(alignment) {
                    MessageAlignment.LEFT -> R.color.n200
                    else -> R.color.white
                }

            // The slots are left, top, right and bottom. The call above clears all but the left
            // one, so empty slots are skipped.
            for(drawable in this.compoundDrawables) {
                if(drawable == null)
                    continue

                ContextCompat.getColor(context, colorResource).apply {
                    // mutate keeps the tint from reaching other drawables loaded from the same
                    // resource.
                    drawable.mutate()
                    drawable.colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    internal object NoOpAvatarClick: (Contact) -> Unit {
        override fun invoke(contact: Contact) {
            // noop
        }
    }

    internal object NoOpLinkClick: (String) -> Unit {
        override fun invoke(url: String) {
            // noop
        }
    }
}
