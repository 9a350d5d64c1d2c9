/*
 * Koin definition that reads the "hideDownloadButton" flag from the FileDetailsActivity's intent
 * extras.
 */
package app.fileDetails

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di.ParameterizedResolver
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity

object HideDownloadButtonDefinition : (Scope, ParametersHolder) -> Boolean {

    override fun invoke(`$this$scoped`: Scope, parametersHolder: ParametersHolder): Boolean {
        // A missing key gives false through Bundle.getBoolean, but a null extras bundle makes the
        // cast to Boolean throw.
        return (ParameterizedResolver.resolveParams(`$this$scoped`, "\$this\$scoped", parametersHolder, "it", FileDetailsActivity::class.java, null, null) as FileDetailsActivity).intent.extras?.getBoolean(
            "hideDownloadButton"
        ) as Boolean
    }
}
