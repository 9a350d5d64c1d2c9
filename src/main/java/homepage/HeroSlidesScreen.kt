/*
 * Renders the teaser slides inside AppTheme, handing showTeaserSlides lambdas that read the
 * fragment's dependencies only when called; subscription links are resolved against the session's
 * instance URL before navigating.
 */
package homepage

import androidx.compose.runtime.Composable
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import navigation.navigateFromUrl
import theme.AppTheme
import ui.toAbsoluteUrl

@Composable
fun HeroSlidesScreen(slides: List<TeaserSlide>, fragment: HomepageFragment) {
    AppTheme {
        showTeaserSlides(
            apiUrlBuilder = { fragment.slideRepository.buildApiUrl(it) },
            navigateToSubscription = { url ->
                fragment.requireContext().navigateFromUrl(url.toAbsoluteUrl(fragment.userSession.instanceUrl))
            },
            analytics = { fragment.analytics },
            teaserSlides = slides
        )
    }
}
