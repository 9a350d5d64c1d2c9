// Replacement for me.saket:better-link-movementmethod (not served here): the members the app calls.
// Links in a TextView are linkified and a tap (or long press) on a URLSpan goes to the listeners
// instead of straight to an ACTION_VIEW intent; with no listener, or a listener returning false,
// the span's own click runs.
package me.saket.bettermovementmethod

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

class BetterLinkMovementMethod : LinkMovementMethod() {

    fun interface OnLinkClickListener {
        fun onClick(textView: TextView, url: String): Boolean
    }

    fun interface OnLinkLongClickListener {
        fun onLongClick(textView: TextView, url: String): Boolean
    }

    private var clickListener: OnLinkClickListener? = null
    private var longClickListener: OnLinkLongClickListener? = null
    private var pressedSpan: URLSpan? = null
    private var pressedAt = 0L

    fun setOnLinkClickListener(listener: OnLinkClickListener?): BetterLinkMovementMethod {
        clickListener = listener
        return this
    }

    fun setOnLinkLongClickListener(listener: OnLinkLongClickListener?): BetterLinkMovementMethod {
        longClickListener = listener
        return this
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val span = spanAt(widget, buffer, event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = span
                pressedAt = event.eventTime
                return span != null
            }
            MotionEvent.ACTION_UP -> {
                val pressed = pressedSpan
                pressedSpan = null
                if (pressed == null || pressed != span) return false
                val long = event.eventTime - pressedAt >= ViewConfiguration.getLongPressTimeout()
                if (long && longClickListener?.onLongClick(widget, pressed.url) == true) return true
                dispatchClick(widget, pressed)
                return true
            }
            MotionEvent.ACTION_CANCEL -> pressedSpan = null
        }
        return false
    }

    /** Runs the click listener for the span, falling back to the span's own handling. */
    fun dispatchClick(textView: TextView, span: URLSpan) {
        if (clickListener?.onClick(textView, span.url) != true) span.onClick(textView)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): URLSpan? {
        val layout = widget.layout ?: return null
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BetterLinkMovementMethod = BetterLinkMovementMethod()

        @JvmStatic
        fun linkify(linkifyMask: Int, vararg textViews: TextView): BetterLinkMovementMethod {
            val method = newInstance()
            for (textView in textViews) {
                if (linkifyMask != -1) Linkify.addLinks(textView, linkifyMask)
                textView.movementMethod = method
            }
            return method
        }
    }
}
