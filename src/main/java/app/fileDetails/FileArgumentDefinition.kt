/*
 * Koin definition that returns the File stored under the "file" extra of the FileDetailsActivity
 * resolved from the given parameters.
 */
package app.fileDetails

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di.ParameterizedResolver
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity

object FileArgumentDefinition : (Scope, ParametersHolder) -> File {

    override fun invoke(`$this$scoped`: Scope, parametersHolder: ParametersHolder): File {
        // If the intent has no extras or no "file" entry, the cast of null to the non-null File
        // type throws instead of returning null.
        return (ParameterizedResolver.resolveParams(`$this$scoped`, "\$this\$scoped", parametersHolder, "it", FileDetailsActivity::class.java, null, null) as FileDetailsActivity).intent.extras?.getSerializable("file") as File
    }
}
