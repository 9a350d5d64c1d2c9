/*
 * Holds two stored composable lambdas: backIcon draws ic_arrow_back tinted with action_color and
 * described by the shared_go_back string, and appBar calls AppBar with fixed arguments.
 */
package app.ui.widgets

import android.content.res.Resources
import androidx.compose.ui.platform.y_2
import com.quaranix.reisser.engage.android.R
import e.f_2
import e.k_2
import g0.g1_2
import y.z0_2

object AppBarDefaults {

    @JvmField
    var backIcon: (i0.g_2, Int) -> Unit =
        f_2.e(-985533774, false) { composer: i0.g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.s()) {
                composer.z()
            } else {
                val icon = e.b_2.n(R.drawable.ic_arrow_back, composer, 0)
                composer.u(y_2.a_5)
                val resources: Resources = composer.u(y_2.b_4).resources
                val description = resources.getString(R.string.shared_go_back)
                g1_2.a(icon, description, null, k_2.n(R.color.action_color, composer), composer, 8, 4)
            }
        } as (i0.g_2, Int) -> Unit

    @JvmField
    var appBar: (i0.g_2, Int) -> Unit =
        f_2.e(-985533440, false) { composer: i0.g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.s()) {
                composer.z()
            } else {
                // Flags 54 put 6 in both the modifier and title groups, and defaults 4 marks
                // onBack as defaulted, so AppBar replaces it with EmptyAction.instance.
                AppBar(z0_2.g(t0.g_2.a_2.e, 0.0f, 1), "App bar", null, composer, 54, 4)
            }
        } as (i0.g_2, Int) -> Unit
}
