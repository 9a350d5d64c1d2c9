/*
 * Holds the current TextInputSession in an atomic reference that starts empty.
 */
package app.input

import java.util.concurrent.atomic.AtomicReference

class TextInputSessionHolder(
    val platformTextInputService: PlatformTextInputService
) {
    val session = AtomicReference<TextInputSession?>(null)
}
