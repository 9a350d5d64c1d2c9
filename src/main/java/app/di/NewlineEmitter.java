/*
 * Markwon visitor for commonmark soft line breaks that appends a literal newline to the output
 * builder, so wrapped source lines keep their break in rendered text.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

public final class NewlineEmitter implements io.noties.markwon.MarkwonVisitor.NodeVisitor<org.commonmark.node.SoftLineBreak> {
    public static final NewlineEmitter INSTANCE = new NewlineEmitter();

    @Override
    public final void visit(io.noties.markwon.MarkwonVisitor visitor, org.commonmark.node.SoftLineBreak softBreak) {
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter(softBreak, "$noName_1");
        visitor.builder().append('\n');
    }
}
