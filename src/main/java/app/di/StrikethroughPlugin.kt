package app.di

import android.text.Editable
import android.text.style.StrikethroughSpan

class StrikethroughPlugin : ah.a_2<StrikethroughSpan>() {
    override fun a(builder: ah.i_2.a_2) {
        (builder as ah.i_2.c_2).a(StrikethroughSpan::class.java) { StrikethroughSpan() }
    }

    override fun b(persistedSpans: ah.i_2, editable: Editable, input: String, span: StrikethroughSpan, start: Int, end: Int) {
        // Only a "~~" match at start gets a span. With no match, nothing is set and the text stays
        // as typed.
        val match = ah.h_2.a(input, start, "~~")
        if (match != null) {
            val persistedSpan = persistedSpans.a(StrikethroughSpan::class.java)
            // The cast assumes any non-null match is an ah.h_2.b_2. Its b and c fields bound the
            // span.
            val range = match as ah.h_2.b_2
            // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            editable.setSpan(persistedSpan, range.b, range.c, 33)
        }
    }

    override fun d(): Class<StrikethroughSpan> = StrikethroughSpan::class.java
}
