/*
 * Each invocation builds a fresh non-fullscreen BaseInputConnection bound to the host's view.
 */
package app.input

import android.view.inputmethod.BaseInputConnection

class InputConnectionFactory(
    val host: TextInputServiceAndroid
) : () -> BaseInputConnection {

    override fun invoke(): BaseInputConnection = BaseInputConnection(host.view, false)

}
