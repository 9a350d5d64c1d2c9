/*
 * Click action that forwards a teaser slide's link to the given handler.
 */
package homepage

import com.quaranix.messenger.android.io.persistence.data.TeaserSlide

class TeaserClickAction(
    private val ts: TeaserSlide,
    private val providerProvider: Function1<String, Unit>
) : Function0<Unit> {
    override fun invoke() {
        // Slides without a link do nothing.
        ts.link?.also {
            providerProvider(it)
        }
    }
}
