package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object MarkdownRendererProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): Any? {
        return wg.f_2(`$this$single`.androidContext()).apply {
            // Entries are appended to b in order, so MarkdownEscapeProcessor runs as the last
            // entry.
            b.add(xg.p_2())
            b.add(bh.a_2())
            b.add(wg.r_2())
            b.add(MarkdownEscapeProcessor())
        }
    }
}
