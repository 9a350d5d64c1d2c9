package app.di

import android.text.Editable
import android.text.Spanned

/**
 * Markdown editor handler applying emphasis spans to text delimited by `*` or `_`.
 */
class EmphasisSpanPlugin : ah.a_2<zg.f_2>() {
    override fun a(builder: ah.i_2.a_2) {
        (builder as ah.i_2.c_2).a(zg.f_2::class.java, ah.i_2.d_2 { zg.f_2() })
    }

    override fun b(
        persistedSpans: ah.i_2,
        editable: Editable,
        input: String,
        span: zg.f_2,
        start: Int,
        end: Int,
    ) {
        // The end argument is unused; matching starts at start.
        val match = ah.h_2.b(input, start, "*", "_")
        // no delimiters found: the span is left unstyled
        if (match != null) {
            val delimited = match as ah.h_2.b_2
            // The span covers only the match bounds. Exclusive flags leave text typed at either
            // edge unstyled.
            editable.setSpan(
                persistedSpans.a(zg.f_2::class.java),
                delimited.b,
                delimited.c,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    override fun d(): Class<zg.f_2> = zg.f_2::class.java
}
