package app.di;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton that appends one '\n' per visited node, whatever the node holds.
 */
public final class NewlineEmitter implements wg.l_2.c_2 {
    public static final NewlineEmitter INSTANCE = new NewlineEmitter();

    @Override
    public final void a(wg.l_2 visitor, um.r_2 node) {
        // Any node that is not a um.u_2 fails this cast with ClassCastException.
        um.u_2 softBreak = (um.u_2) node;
        Intrinsics.checkNotNullParameter(visitor, "visitor");
        Intrinsics.checkNotNullParameter(softBreak, "$noName_1");
        ((wg.o_2) visitor).c.e.append('\n');
    }
}
