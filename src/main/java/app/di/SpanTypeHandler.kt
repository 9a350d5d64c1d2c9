package app.di

import android.text.Editable
import android.text.Spanned

class SpanTypeHandler : ah.a_2<zg.k_2>() {
    override fun d(): Class<zg.k_2> = zg.k_2::class.java

    override fun a(builder: ah.i_2.a_2) {
        val spanFactory = ah.i_2.d_2 { zg.k_2() }
        (builder as ah.i_2.c_2).a(zg.k_2::class.java, spanFactory)
    }

    override fun b(
        persistedSpans: ah.i_2,
        editable: Editable,
        input: String,
        span: zg.k_2,
        start: Int,
        end: Int
    ) {
        // Looks for text delimited by "**" or "__" from the given start.
        val match = ah.h_2.b(input, start, "**", "__")
        // A null match leaves the editable untouched, so delimiters without a closing pair get no
        // span.
        if (match != null) {
            val persistedSpan = persistedSpans.a(zg.k_2::class.java)
            val delimited = match as ah.h_2.b_2
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
            editable.setSpan(
                persistedSpan,
                delimited.b,
                delimited.c,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
