package app.fileDetails

import app.di.ParameterizedResolver
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity

object HideDownloadButtonDefinition : (xn.b_2, un.a_2) -> Boolean {

    override fun invoke(`$this$scoped`: xn.b_2, parametersHolder: un.a_2): Boolean {
        // A missing key yields false; if there are no extras at all, the result is null and the
        // Boolean cast throws.
        return (ParameterizedResolver.resolveParams(`$this$scoped`, "\$this\$scoped", parametersHolder, "it", FileDetailsActivity::class.java, null, null) as FileDetailsActivity).intent.extras?.getBoolean(
            "hideDownloadButton"
        ) as Boolean
    }
}
