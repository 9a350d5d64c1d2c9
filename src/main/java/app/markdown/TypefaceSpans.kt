package app.markdown

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat
import com.quaranix.reisser.engage.android.R

/** Draws the text it covers in one of the app's fonts; falls back to the paint's own font. */
open class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        if (typeface != null) paint.typeface = typeface
    }
}

/** Emphasis: the regular font, slanted. */
class StyledTextSpan(context: Context) :
    TypefaceSpan(Typeface.create(ResourcesCompat.getFont(context, R.font.regular), Typeface.ITALIC))

/** Strong emphasis: the bold font. */
class ThemedTextSpan(context: Context) : TypefaceSpan(ResourcesCompat.getFont(context, R.font.bold))

/** Plain text: the regular font. */
class FormattedTextSpan(context: Context) : TypefaceSpan(ResourcesCompat.getFont(context, R.font.regular))
