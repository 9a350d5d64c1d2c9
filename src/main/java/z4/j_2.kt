package z4

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that builds an [f5.g_2] for the request and runs it, returning its result.
 */
class j_2(
    val v: k5.g_2,
    val w: h_2,
    val x: l5.f_2,
    val y: b_2,
    val z: Bitmap?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The last argument is true only when a bitmap was supplied; v is passed twice.
        return f5.g_2(v, w.l, 0, v, x, y, z != null)
            .b(v)
    }
}
