/*
 * A RelativeLayout that inflates its notification layout into itself and forwards text assignments
 * to the bound TextView.
 */
package app.chat.attachment

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.NotificationMessageBinding
import android.view.ViewGroup

class NotificationMessageView(context: Context) : RelativeLayout(context) {
    var binding: NotificationMessageBinding

    var text: CharSequence = ""
        set(text) {
            binding.textView.text = text
            field = text
        }

    init {
        val inflater = LayoutInflater.from(context)
        // The binding's inflate method takes either (inflater, parent, attachToParent) or (inflater, parent)
        val inflateMethod = NotificationMessageBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        binding = if (inflateMethod.parameterTypes.size == 3) {
            // A null receiver invokes the static inflate, and true attaches the inflated layout to
            // this view.
            inflateMethod.invoke(null, inflater, this, true) as NotificationMessageBinding
        } else {
            inflateMethod.invoke(null, inflater, this) as NotificationMessageBinding
        }
    }
}
