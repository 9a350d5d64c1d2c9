/*
 * URL span whose link text is drawn without an underline.
 */
package app.chat.attachment

import android.text.TextPaint
import android.text.style.URLSpan

class NoUnderlineUrlSpan(url: String?) : URLSpan(url) {

    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        // Runs after super, which turns underlining on, so this setting wins.
        drawState.isUnderlineText = false
    }
}
