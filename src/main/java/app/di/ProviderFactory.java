/*
 * Markwon editor span factory whose kind, fixed at construction, picks the span type create()
 * returns: a code span, a block-quote span, or FormattedTextSpan. Dependencies come from the
 * stored Koin scope on each call rather than at construction, so the scope is consulted only when
 * a span is needed.
 */
package app.di;

import app.markdown.FormattedTextSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ProviderFactory implements io.noties.markwon.editor.PersistedSpans.SpanFactory {
    public final int kind;
    public final org.koin.core.scope.Scope scope;

    public ProviderFactory(org.koin.core.scope.Scope koinScope, int i) {
        this.kind = i;
        // Both branches store the same scope; factories differ only in kind.
        if (i == 1) {
            this.scope = koinScope;
        } else {
            this.scope = koinScope;
        }
    }

    @Override
    public final Object create() {
        // kinds 0 and 1 each resolve MarkwonTheme from scope with no qualifier and no callback; any
        // other value builds FormattedTextSpan. Every call creates a new object.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                return new io.noties.markwon.core.spans.CodeSpan((io.noties.markwon.core.MarkwonTheme) this.scope.get(Reflection.getOrCreateKotlinClass(io.noties.markwon.core.MarkwonTheme.class), null, null));
            case 1:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                return new io.noties.markwon.core.spans.BlockQuoteSpan((io.noties.markwon.core.MarkwonTheme) this.scope.get(Reflection.getOrCreateKotlinClass(io.noties.markwon.core.MarkwonTheme.class), null, null));
            default:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                // androidContext fails if the Koin application was started without an Android
                // context.
                return new FormattedTextSpan(org.koin.android.ext.koin.ModuleExtKt.androidContext(this.scope));
        }
    }
}
