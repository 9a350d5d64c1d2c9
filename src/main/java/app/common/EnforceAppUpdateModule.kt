package app.common

import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity

/**
 * Module with a scope for [EnforceAppUpdateActivity] that provides an empty string.
 */
val module: tn.a_2 = jn.a_2.c {
    val scopeQualifier = vn.c_2(EnforceAppUpdateActivity::class)
    val scopeDsl = rm.l_2(scopeQualifier, this.f)
    val definition = qn.a_2(
        scopeDsl.a,
        String::class,
        null,
        { "" },
        qn.c_2.Single,
        emptyList(),
        qn.d_2(false, false),
    )
    vd.g_2.a(scopeDsl.b, definition)
    // The qualifier is added to this.e as well as holding the definition.
    this.e.add(scopeQualifier)
}
