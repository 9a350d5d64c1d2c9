/*
 * Draws one teaser slide as a clickable card in a lazy list. The slide is chosen by index and
 * shown as a cropped remote image. A dark gradient sits over the image, and the headline and
 * subline are drawn in white at the bottom-left. Card width comes from the size of layouts and the
 * slide's position, and the image repeats the same height and width rule so that it matches the
 * card. Clicking the card runs a TeaserClickAction built from the slide and the click callback.
 */
package homepage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.ImageLoader
import coil.compose.AsyncImage

import com.quaranix.messenger.android.io.persistence.data.TeaserSlide

/**
 * index must be a valid position in slides, or the lookup throws. Only the size of layouts is
 * read, and imageLoader is invoked on every composition of this item.
 */
@Composable
internal fun LazyItemScope.TeaserSlideItem(
    slides: List<TeaserSlide>,
    layouts: List<*>,
    onSlideClick: (String) -> Unit,
    imageUrlProvider: (String) -> String,
    imageLoader: () -> ImageLoader,
    index: Int,
) {
    val slide = slides[index]
    // remember is keyed on both the slide and the callback, so a new click action is built only
    // when either one changes and is reused on recomposition otherwise.
    val onClick = remember(slide, onSlideClick) { TeaserClickAction(slide, onSlideClick) }
    Box(
        modifier =
            Modifier
                .height(230.dp)
                // A single slide fills the row; otherwise the first slide is wider than the others.
                .let { if (layouts.size == 1) it.fillParentMaxWidth() else it.width(if (index == 0) 319.dp else 184.dp) }
                .padding(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = onClick,
                ),
    ) {
        // The image URL is a relative path carrying the slide's image id and content type, which
        // imageUrlProvider turns into the model. Crop scales the image to fill the card and cuts
        // off the overflow rather than leaving empty bands.
        AsyncImage(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .height(230.dp)
                    .let { if (layouts.size == 1) it.fillParentMaxWidth() else it.width(if (index == 0) 319.dp else 184.dp) },
            model = imageUrlProvider("/web/hero-teaser-image/${slide.imageId}?contentType=${slide.imageContentType}"),
            contentDescription = slide.alt,
            imageLoader = imageLoader(),
            contentScale = ContentScale.Crop,
        )
        // matchParentSize covers the card without changing its measured size. With an end point at
        // infinite y, the gradient runs top to bottom, from a colour with zero alpha to black at
        // alpha 0xB3 (about 70 percent), so the bottom where the text sits is the darkest.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(
                        Brush
                            .linearGradient(
                                listOf(
                                    Color(0x00101D30),
                                    Color(0xB3000000),
                                ),
                                start = Offset(0.0f, 0.0f),
                                end = Offset(0.0f, Float.POSITIVE_INFINITY),
                            ),
                    ),
        )
        // Aligned bottom-start with 16dp padding, so the text block grows upward from the lower
        // edge.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.BottomStart),
        ) {
            // Both lines share one Text, so maxLines 6 and the ellipsis limit headline and subline
            // together.
            Text(
                modifier =
                    Modifier
                        .fillParentMaxWidth(),
                text =
                    buildAnnotatedString {
                        // A null headline is skipped entirely. Only weight, style and family come
                        // from titleLarge, and the size is fixed at 17sp. The newline starts the
                        // subline on its own line.
                        slide.headline?.let {
                            val style = MaterialTheme.typography.titleLarge
                            withStyle(
                                SpanStyle(
                                    fontSize = 17.sp,
                                    fontWeight = style.fontWeight,
                                    fontStyle = style.fontStyle,
                                    fontFamily = style.fontFamily,
                                ),
                            ) {
                                append(it)
                                append("\n")
                            }
                        }
                        // A null subline adds nothing. The negative baseline shift lowers the
                        // subline text relative to its line.
                        slide.subline?.let {
                            val style = MaterialTheme.typography.titleMedium
                            withStyle(
                                SpanStyle(
                                    fontSize = 15.sp,
                                    fontWeight = style.fontWeight,
                                    fontStyle = style.fontStyle,
                                    fontFamily = style.fontFamily,
                                    baselineShift = BaselineShift(-0.5f),
                                ),
                            ) {
                                append(it)
                            }
                        }
                    },
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 6,
            )
        }
    }
}
