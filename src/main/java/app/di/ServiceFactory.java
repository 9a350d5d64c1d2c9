/*
 * Markwon span factory that builds one new text span per getSpans call, its class picked by kind:
 * 0 gives StyledTextSpan, 1 gives ThemedTextSpan, and 2 or any other value gives
 * FormattedTextSpan. Every span takes the Android context from the stored Koin scope, read afresh
 * on each call. The configuration and render properties Markwon passes in are null-checked and
 * otherwise ignored, so the output does not vary with the node being rendered.
 */
package app.di;

import app.markdown.FormattedTextSpan;
import app.markdown.StyledTextSpan;
import app.markdown.ThemedTextSpan;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceFactory implements io.noties.markwon.SpanFactory {
    public final int kind;
    public final org.koin.core.scope.Scope scope;

    /**
     * Every branch stores the same scope; only kind changes what getSpans builds.
     */
    public ServiceFactory(org.koin.core.scope.Scope koinScope, int i) {
        this.kind = i;
        if (i == 1) {
            this.scope = koinScope;
        } else if (i == 2) {
            this.scope = koinScope;
        } else {
            this.scope = koinScope;
        }
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration g_2Var, io.noties.markwon.RenderProps g0Var) {
        // Case 2 and the default branch are identical, so a kind of 5, for example, renders
        // exactly like kind 2.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                Intrinsics.checkNotNullParameter(g_2Var, "$noName_0");
                Intrinsics.checkNotNullParameter(g0Var, "$noName_1");
                // A new object per call matters because an Android span instance set twice on a
                // text is moved rather than copied.
                return new StyledTextSpan(org.koin.android.ext.koin.ModuleExtKt.androidContext(this.scope));
            case 1:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                Intrinsics.checkNotNullParameter(g_2Var, "$noName_0");
                Intrinsics.checkNotNullParameter(g0Var, "$noName_1");
                return new ThemedTextSpan(org.koin.android.ext.koin.ModuleExtKt.androidContext(this.scope));
            case 2:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                Intrinsics.checkNotNullParameter(g_2Var, "$noName_0");
                Intrinsics.checkNotNullParameter(g0Var, "$noName_1");
                return new FormattedTextSpan(org.koin.android.ext.koin.ModuleExtKt.androidContext(this.scope));
            default:
                Intrinsics.checkNotNullParameter(this.scope, "$this_single");
                Intrinsics.checkNotNullParameter(g_2Var, "$noName_0");
                Intrinsics.checkNotNullParameter(g0Var, "$noName_1");
                return new FormattedTextSpan(org.koin.android.ext.koin.ModuleExtKt.androidContext(this.scope));
        }
    }
}
