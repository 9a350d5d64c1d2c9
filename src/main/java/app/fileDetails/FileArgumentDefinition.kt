package app.fileDetails

import app.di.ParameterizedResolver
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity

object FileArgumentDefinition : (xn.b_2, un.a_2) -> File {

    override fun invoke(`$this$scoped`: xn.b_2, parametersHolder: un.a_2): File {
        // Reads the serializable "file" extra; if the extras or that extra are missing, casting
        // null to File throws.
        return (ParameterizedResolver.resolveParams(`$this$scoped`, "\$this\$scoped", parametersHolder, "it", FileDetailsActivity::class.java, null, null) as FileDetailsActivity).intent.extras?.getSerializable("file") as File
    }
}
