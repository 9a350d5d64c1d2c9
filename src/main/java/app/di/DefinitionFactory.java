package app.di;

import java.util.HashSet;

public final class DefinitionFactory {
    public static final vn.b_2 createDefinition(HashSet hashSet, qn.a_2 definition, qn.a_2 otherDefinition, String str) {
        // Both helper calls run for their effects alone; only str decides the returned value.
        vd.g_2.a(hashSet, definition);
        rc.a_2.g(otherDefinition);
        return wc.a_2.e(str);
    }
}
