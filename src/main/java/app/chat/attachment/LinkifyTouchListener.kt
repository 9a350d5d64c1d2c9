/*
 * Touch listener that lets the link movement method handle the event on textView first. Only if it
 * does not consume it is the event passed to fallbackView. textView's text must be Spannable.
 */
package app.chat.attachment

import android.text.Spannable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class LinkifyTouchListener(
    private val linkMovement: BetterLinkMovementMethod,
    private val textView: TextView,
    private val fallbackView: View? ) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return linkMovement.onTouchEvent(textView, textView.text as Spannable, event) ||
            fallbackView?.onTouchEvent(event) ?: false
    }
}
