/*
 * Orders widget responses by title, falling back to name and then to an empty string when both are
 * null, and leaves the string comparison itself to the delegate.
 */
package app.widget

import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse

class WidgetTitleComparator(
    private val delegate: Comparator<String>
) : Comparator<WidgetAppResponse> {

    override fun compare(
        o1: WidgetAppResponse,
        o2: WidgetAppResponse
    ): Int {
        return delegate.compare(
            o1.title ?: o1.name ?: "",
            o2.title ?: o2.name ?: ""
        )
    }
}
