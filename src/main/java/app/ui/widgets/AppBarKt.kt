/*
 * Composes a top bar for g0.c_2.b from a title text, a navigation icon showing
 * AppBarDefaults.backIcon and a white background. Dirty flags are built as in ActionButton, except
 * that the onBack group gets no forced value when onBack is defaulted. A defaulted onBack becomes
 * EmptyAction.instance, and the restart lambda reruns AppBar with the resolved action.
 */
package app.ui.widgets

import com.quaranix.reisser.engage.android.R
import e.f_2
import e.k_2
import g0.d4_2
import g0.f1_2
import g0.y3_2
import i0.s1_2
import t0.g_2

fun AppBar(
    modifier: g_2,
    title: String,
    onBack: (() -> Unit)?,
    parentComposer: i0.g_2,
    changed: Int,
    defaults: Int
) {
    // Flags recording which arguments changed since the last composition
    var dirty = changed
    var onBackAction = onBack
    val composer = parentComposer.p(1370955359)
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composer.N(modifier)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composer.N(title)) 32 else 16)
    }
    // A defaulted onBack yields 128 here without being checked, and its group is cleared later.
    if (changed and 0x380 == 0) {
        dirty = dirty or (if (defaults and 4 == 0 && composer.N(onBackAction)) 256 else 128)
    }
    // This is the same skip test as in ActionButton, over three groups: mask 0x2db keeps bit 0
    // plus each group's low and high bits, which must read 0x92.
    if (dirty and 0x2db xor 0x92 == 0 && composer.s()) {
        composer.z()
    } else {
        // On a restart, where bit 0 of changed is set by the lambda below, and with composer.D()
        // false, the default is not applied again because onBackAction already holds the captured
        // value.
        if (changed and 1 != 0 && !composer.D()) {
            composer.n()
            if (defaults and 4 != 0) {
                // Clearing bits 7-9 makes the icon lambda pass 0 as the group of its first
                // argument.
                dirty = dirty and 0x380.inv()
            }
        } else {
            composer.o()
            if (defaults and 4 != 0) {
                onBackAction = EmptyAction.instance
                dirty = dirty and 0x380.inv()
            }
            composer.M()
        }
        val backAction = onBackAction
        val backgroundColor = k_2.n(R.color.white, composer)
        val dirtyFlags = dirty
        g0.c_2.b(
            f_2.d(composer, -819894841, true) { titleComposer: i0.g_2, titleChanged: Int ->
                if (titleChanged and 0xb xor 2 == 0 && titleComposer.s()) {
                    titleComposer.z()
                } else {
                    y3_2.c(
                        title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        titleComposer.u(d4_2.a_5).d, titleComposer, dirtyFlags shr 3 and 0xe, 64, 32766
                    )
                }
            } as (i0.g_2, Int) -> Unit,
            modifier,
            f_2.d(composer, -819894950, true) { iconComposer: i0.g_2, iconChanged: Int ->
                if (iconChanged and 0xb xor 2 == 0 && iconComposer.s()) {
                    iconComposer.z()
                } else {
                    f1_2.a(
                        backAction, null, false, null, AppBarDefaults.backIcon,
                        iconComposer, dirtyFlags shr 6 and 0xe, 14
                    )
                }
            } as (i0.g_2, Int) -> Unit,
            null,
            backgroundColor,
            0L,
            0.0f,
            composer,
            dirty shl 3 and 0x70 or 0x186,
            104
        )
        // Writing the resolved action back lets the restart lambda capture it, including
        // EmptyAction.instance when onBack was defaulted.
        onBackAction = backAction
    }
    // Register recomposition with the same arguments
    val scope: s1_2? = composer.x()
    if (scope != null) {
        val restartBack = onBackAction
        scope.a { restartComposer: i0.g_2, _: Int ->
            AppBar(modifier, title, restartBack, restartComposer, changed or 1, defaults)
        }
    }
}
