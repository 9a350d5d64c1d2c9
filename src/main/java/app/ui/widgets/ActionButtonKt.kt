/*
 * Composes a button that shows text, is sized from the d40 dimension and has a background of
 * action_color or action_color_pressed, chosen by a remembered Boolean state. The changed and
 * defaults arguments are first packed into a dirty bit set with three bits per parameter. That set
 * decides whether the body is skipped or whether colours, elevation, shape and a remembered click
 * handler are built and passed to l_2.a with a text content lambda. At the end a lambda is
 * registered that calls ActionButton again with the same arguments.
 */
package app.ui.widgets

import com.quaranix.reisser.engage.android.R
import e.f_2
import e.k_2
import g0.d4_2
import g0.h2_2
import g0.h_2
import g0.l_2
import g0.y3_2
import i0.s1_2
import i0.t0_2
import t0.g_2
import y.u0_2
import y.z0_2

fun ActionButton(
    modifier: g_2,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    parentComposer: i0.g_2,
    changed: Int,
    defaults: Int
) {
    // Flags recording which arguments changed since the last composition
    var dirty = changed
    var isEnabled = enabled
    val composer = parentComposer.p(1864186152)
    // Bit n of defaults marks parameter n as defaulted, and its three-bit group in dirty is then
    // forced to 6 (0x30, 0x180 and 0xc00 for the later groups). Otherwise a group left at zero by
    // the caller becomes 4 or 2, depending on the boolean returned for that argument.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composer.N(modifier)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composer.N(text)) 32 else 16)
    }
    val enabledDefault = defaults and 4
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composer.c(isEnabled)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (composer.N(onClick)) 2048 else 1024)
    }
    // This passes only when bit 0 is clear and every group has its low bit set and its high bit
    // clear. With changed 0 and every group at 2, dirty is 0x492 and the test gives zero, but a
    // text group of 32 leaves 0x10 and forces the full body.
    if (dirty and 0x16db xor 0x492 == 0 && composer.s()) {
        composer.z()
    } else {
        if (enabledDefault != 0) {
            isEnabled = true
        }
        val empty = i0.g_2.a_2.b
        composer.e(-492369756)
        var pressedState = composer.f()
        // A new state starting at false is created and stored only when the slot read above equals
        // the empty sentinel.
        if (pressedState == empty) {
            pressedState = f_2.m(false, null, 2, null)
            composer.F(pressedState)
        }
        composer.J()
        val isPressed = pressedState as t0_2<*>
        val buttonModifier = z0_2.d(modifier, Float.NaN, e.c_2.x(R.dimen.d40, composer))
        val buttonDefaults = h_2.a
        val disabledColor = k_2.n(R.color.action_disabled_color, composer)
        val colorRes: Int
        if (!(isPressed.value as Boolean)) {
            composer.e(1864186615)
            colorRes = R.color.action_color
        } else {
            composer.e(1864186661)
            colorRes = R.color.action_color_pressed
        }
        val backgroundColor = k_2.n(colorRes, composer)
        composer.J()
        val colors = buttonDefaults.a(backgroundColor, 0L, disabledColor, 0L, composer, 32768, 10)
        val elevation = buttonDefaults.b(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, composer, 31)
        val shape = composer.u(h2_2.a_5).a
        // Reuse the remembered click handler unless onClick changed
        composer.e(1157296644)
        val onClickChanged = composer.N(onClick)
        var clickHandler = composer.f()
        if (onClickChanged || clickHandler == empty) {
            clickHandler = { onClick() }
            composer.F(clickHandler)
        }
        composer.J()
        val dirtyFlags = dirty
        l_2.a(
            clickHandler as () -> Unit,
            buttonModifier,
            isEnabled,
            null,
            elevation,
            shape,
            colors,
            null,
            f_2.d(composer, -819895431, true) { _: u0_2, contentComposer: i0.g_2, contentChanged: Int ->
                if (contentChanged and 0x51 xor 0x10 == 0 && contentComposer.s()) {
                    contentComposer.z()
                } else {
                    // Shifting dirty right by 3 moves the text group from bits 4-6 into bits 1-3,
                    // the group of the first argument, so a text group of 32 becomes 4.
                    y3_2.c(
                        text, null, y0.q_2.d, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        contentComposer.u(d4_2.a_5).k, contentComposer, dirtyFlags shr 3 and 0xe, 64, 32762
                    )
                }
            },
            composer,
            dirty and 0x380 or 0x30000000,
            328
        )
    }
    // Register recomposition with the same arguments
    val scope: s1_2? = composer.x()
    if (scope != null) {
        val restartEnabled = isEnabled
        // Passing changed or 1 sets bit 0, which the skip test always rejects, so a restarted call
        // never skips the body.
        scope.a { restartComposer: i0.g_2, _: Int ->
            ActionButton(modifier, text, restartEnabled, onClick, restartComposer, changed or 1, defaults)
        }
    }
}
