/*
 * Base view for one chat message row. It inflates a shared message layout and exposes properties
 * whose setters push state straight into the bound views. Author name visibility is recomputed
 * from userNameVisibilityEnabled, beginningOf and alignment whenever any of them changes. endOf
 * controls the status line and whether contact loads an avatar, and alignment also toggles the
 * avatar, so whichever of contact and alignment is set last decides its visibility. Subclasses
 * fill the bubble and use createBubbleBackground to pick rounded corners from a message's place in
 * a group.
 */
package app.chat.attachment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.chat.model.DeliveryState
import app.chat.model.MessageAlignment
import app.chat.model.MessageSeparatorType
import app.common2.createCornerDrawable
import app.common2.dpToPx
import app.common2.resolveThemeColor
import app.image.AvatarImageLoader
import app.model.Contact
import com.quaranix.messenger.android.util.CornerSide
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textview.MaterialTextView
import databinding.MessageBinding
import org.koin.core.component.KoinComponent

abstract class BaseMessageView<out T : View>(
    context: Context,
    attrs: AttributeSet? = null,
    var onAvatarClicked: (Contact) -> Unit,
    var onLinkClicked: (String) -> Unit
) : ConstraintLayout(context, attrs), KoinComponent {

    // Resolved lazily from the root Koin scope
    val imageLoader: AvatarImageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // First accessed from the contact setter, so the loader is fetched only once a contact is
        // assigned.
        getKoin().get<AvatarImageLoader>()
    }
    /**
     * Assigned in init. The property initializers above store their backing fields without running
     * setters, so no setter touches binding before it exists.
     */
    private var binding: MessageBinding
    var content: ConstraintLayout
    var messageBubble: LinearLayout

    var contact: Contact? = null
        set(value) {
            field = value
            // Assigning null only stores it; the name, colour and avatar from an earlier contact
            // stay on screen.
            if (value != null) {
                // The avatar image is loaded only when endOf is AuthorAndStatus. Other rows hide
                // the avatar with INVISIBLE, which keeps its space so bubbles stay lined up.
                when (endOf) {
                    MessageSeparatorType.AuthorAndStatus -> {
                        val avatarBinding = binding.avatar
                        imageLoader.setContactAvatar(value, avatarBinding.avatarImage, avatarBinding.initials)
                    }
                    else -> binding.avatar.avatarRoot.visibility = View.INVISIBLE
                }

                binding.authorName.text = value.displayName
                // A null or blank colour keeps the current text colour. A non-blank string that
                // Color.parseColor cannot read throws IllegalArgumentException.
                value.color.takeUnless { it.isNullOrBlank() }?.let {
                    binding.authorName.setTextColor(Color.parseColor(it))
                }
            }
        }

    var userNameVisibilityEnabled: Boolean = false
        set(enabled) {
            field = enabled
            binding.authorName.visibility = getUserNameVisibility()
        }

    open var alignment: MessageAlignment = MessageAlignment.LEFT
        set(alignment) {
            field = alignment
            binding.authorName.visibility = getUserNameVisibility()

            // Constraints are edited on a clone of the container's current set and applied back in
            // one step. Both weights get the same value: 0 for LEFT and 1 otherwise.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.container)
            constraintSet.getConstraint(binding.messageContent.id).layout.horizontalWeight =
                if (alignment == MessageAlignment.LEFT) 0f else 1f
            constraintSet.getConstraint(findViewById<MaterialTextView>(R.id.textInfo).id).layout.horizontalWeight =
                if (alignment != MessageAlignment.LEFT) 1f else 0f
            constraintSet.applyTo(binding.container)
            binding.messageContent.gravity = if (alignment == MessageAlignment.LEFT) Gravity.START else Gravity.END
            binding.avatar.avatarRoot.visibility = when (alignment) {
                MessageAlignment.LEFT -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

    /**
     * Reads the laid-out width, so it is 0 until the content has been measured and laid out.
     */
    val maxContentWidth: Int
        get() = binding.messageContent.width

    val minContentWidth: Int
        get() = (dpToPx(10) * 2)

    /**
     * Computed once at construction. It is twice minContentWidth, which is 20dp, so it comes to
     * 40dp in pixels.
     */
    val minContentHeight: Int = minContentWidth * 2

    var deliveryState: DeliveryState = DeliveryState.Sending
        set(value) {
            // The views are updated before the field is stored, so the getter reports the new
            // state only after its text, colour and icon were applied.
            val infoView = findViewById<MaterialTextView>(R.id.textInfo)

            when (value) {
                is DeliveryState.Sending -> {
                    infoView.setText(R.string.messaging_sending)
                    infoView.setTextColor(infoView.context.resolveThemeColor(R.color.tertiary_text_color))
                    infoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time, 0, 0, 0)
                }
                is DeliveryState.NotDelivered -> {
                    // Requests the plural resource with quantity 1, which gives the singular form.
                    infoView.text = infoView.resources.getQuantityString(R.plurals.messaging_not_delivered, 1)
                    infoView.setTextColor(infoView.context.resolveThemeColor(R.color.coyo_red))
                    infoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0)
                }
                is DeliveryState.Text -> {
                    infoView.text = value.text
                    infoView.setTextColor(infoView.context.resolveThemeColor(R.color.tertiary_text_color))
                    // Passing 0 for every side removes the icon left by Sending or NotDelivered.
                    infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            field = value
        }

    var endOf: MessageSeparatorType = MessageSeparatorType.AuthorAndStatus
        set(endOf) {
            field = endOf

            // With None the info line is removed from layout with GONE, not just hidden.
            findViewById<MaterialTextView>(R.id.textInfo).visibility = when (endOf) {
                MessageSeparatorType.AuthorAndStatus, MessageSeparatorType.Status -> View.VISIBLE
                MessageSeparatorType.None -> View.GONE
            }
        }

    var beginningOf: MessageSeparatorType = MessageSeparatorType.AuthorAndStatus
        set(beginningOf) {
            field = beginningOf
            binding.authorName.visibility = getUserNameVisibility()
        }

    /**
     * Example: enabled, with beginningOf AuthorAndStatus and alignment RIGHT, gives GONE. The name
     * shows only for LEFT when both other conditions hold.
     */
    private fun getUserNameVisibility(): Int {
        return when {
            !userNameVisibilityEnabled -> View.GONE
            beginningOf != MessageSeparatorType.AuthorAndStatus -> View.GONE
            alignment != MessageAlignment.LEFT -> View.GONE
            else -> View.VISIBLE
        }
    }

    init {
        // Inflating with attachToParent true adds the layout as a child of this view. content and
        // messageBubble then point at views inside that binding.
        binding = MessageBinding.inflate(LayoutInflater.from(context), this, true)

        content = binding.root
        messageBubble = binding.messageBubble
    }

    fun setItemHighlighted(highlighted: Boolean) {
        binding.highlight.visibility = if (highlighted) View.VISIBLE else View.GONE
    }

    /**
     * Uses only its arguments, not this view's own alignment or separators, so the caller decides
     * which state the corners reflect.
     */
    fun createBubbleBackground(
        alignment: MessageAlignment,
        isBeginningOf: MessageSeparatorType,
        isEndOf: MessageSeparatorType,
        @ColorRes backgroundColor: Int,
        @ColorRes borderColor: Int? = null,
        hasBorder: Boolean = false
    ): RoundedDrawable {
        // No separator on either side means mid-group, only an end separator closes a group, and
        // only a beginning separator opens it. Both separators mean a standalone message. Example:
        // beginning None, end Status and RIGHT give RIGHT_END.
        val cornerSide = when {
            isBeginningOf == MessageSeparatorType.None && isEndOf == MessageSeparatorType.None -> {
                if (alignment == MessageAlignment.LEFT) CornerSide.LEFT_IN_BETWEEN else CornerSide.RIGHT_IN_BETWEEN
            }
            isBeginningOf == MessageSeparatorType.None && isEndOf != MessageSeparatorType.None -> {
                if (alignment == MessageAlignment.LEFT) CornerSide.LEFT_END else CornerSide.RIGHT_END
            }
            isBeginningOf != MessageSeparatorType.None && isEndOf == MessageSeparatorType.None -> {
                if (alignment == MessageAlignment.LEFT) CornerSide.LEFT_START else CornerSide.RIGHT_START
            }
            else -> {
                if (alignment == MessageAlignment.LEFT) CornerSide.LEFT_SINGLE else CornerSide.RIGHT_SINGLE
            }
        }

        return context.createCornerDrawable(cornerSide, backgroundColor, borderColor, hasBorder)
    }
}
