package homepage

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.image.pipeline.ImagePipeline
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.reisser.engage.android.R
import y.z0_2

/**
 * Displays teaser slides in a horizontally scrolling row
 *
 * @param list the teaser slides to display
 * @param formatUrl formats the URLs of the slides
 * @param onSlideClick called with the URL of a clicked slide
 * @param imageLoader provides the image loader used for the slides
 */
@Composable
fun TeaserSlider(
    list: List<TeaserSlide>,
    formatUrl: (String) -> String,
    onSlideClick: (String) -> Unit = NoOpClickHandler,
    imageLoader: () -> ImagePipeline
) {
    // Gradient background is emitted ahead of the slide row.
    Image(
        painter = painterResource(R.drawable.ht_gradient_bg),
        contentDescription = "",
        modifier = z0_2.g(Modifier, 0.0f, 1),
        contentScale = k1.d_2.a_2.d
    )
    // A single slide gets no start padding; several get 4.
    val startPadding = if (list.size == 1) 0f else 4f
    // 12 above and below, none at the end.
    val verticalPadding = 12f
    LazyRow(modifier = e.c_2.L(Modifier, startPadding, verticalPadding, 0f, verticalPadding)) {
        // One item per slide; an empty list leaves only the background.
        items(list) { slide ->
            TeaserSlideItem(slide, onSlideClick, formatUrl, imageLoader)
        }
    }
}
