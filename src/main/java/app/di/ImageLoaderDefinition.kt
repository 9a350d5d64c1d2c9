/*
 * Koin definition for a Coil ImageLoader bound to the Android context, whose network client is the
 * scope's "TokenHttpClient" OkHttpClient.
 */
package app.di

import android.content.Context
import coil.ImageLoader
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageLoaderDefinition() : Lambda<ImageLoader>(2), Function2<Scope, ParametersHolder, ImageLoader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ImageLoader {
        val context: Context = p1.androidContext()
        // Passing a factory instead of a ready client lets Coil resolve the client lazily, on
        // first use.
        return ImageLoader.Builder(context)
            .okHttpClient(TokenHttpClientFactory(p1))
            .build()
    }
}
