/*
 * Observes a value and writes it into a view, in one of two modes picked by the constructor. The
 * fragment mode shows the start-search text from a translations model and sets the clear view's
 * visibility. The view mode shows a warning string in the settingsItemWarning TextView under the
 * given view.
 */
package app.globalsearch

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.attachment.toVisibility
import app.features.UiModel
import com.quaranix.reisser.engage.android.R

/**
 * kind stores the chosen mode and target holds either the fragment or the view. flag is fixed at
 * construction and is never read from the observed value.
 */
class ViewStateObserver private constructor(
        private val kind: Int,
        private val target: Any,
        private val flag: Boolean
) : Observer<Any?>
{
    /**
     * A View target selects mode 1 and a GlobalSearchFragment target selects mode 0.
     */
    constructor(target: View, flag: Boolean) : this(1, target, flag)
    constructor(target: GlobalSearchFragment, flag: Boolean) : this(0, target, flag)
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as GlobalSearchFragment
                val clearVisible = flag
                // The value must be a GlobalSearchTranslationsUIModel, or one of the casts throws
                // ClassCastException.
                val uiModel = value as UiModel
                val view = fragment.binding2.startSearchText
                view.text = (uiModel as GlobalSearchViewModel.GlobalSearchTranslationsUIModel).startSearch

                // The clear view's visibility comes from the constructor flag, so it is the same
                // on every change.
                fragment.binding2.clearView.visibility = clearVisible.toVisibility()
            }
            else -> {
                val root = target as View
                val hidden = flag
                val warningText = value as String?
                val view = root.findViewById<TextView>(R.id.settingsItemWarning)
                // Here flag true hides the warning as GONE, and false shows it.
                view.visibility = if (!hidden) View.VISIBLE else View.GONE
                // The text is set even while hidden, and a null value clears it.
                view.text = warningText

            }
        }
    }
}
