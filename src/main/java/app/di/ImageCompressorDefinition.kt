/*
 * Wraps a Compressor, set up with size and quality limits, in the ImageFileCompressor that Koin
 * hands out, using the application Context.
 */
package app.di

import android.content.Context
import com.quaranix.messenger.android.util.ImageFileCompressor
import id.zelory.compressor.Compressor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageCompressorDefinition : (Scope, ParametersHolder) -> ImageFileCompressor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageFileCompressor {
        val context: Context = scope.androidContext()
        // Output is capped at 1600 px wide and 1600 px high, with quality 75 out of 100.
        return ImageFileCompressor(
            Compressor(context)
                .setMaxWidth(1600)
                .setMaxHeight(1600)
                .setQuality(75)
        )
    }
}
