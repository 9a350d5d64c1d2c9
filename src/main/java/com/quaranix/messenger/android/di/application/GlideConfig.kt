/*
 * Routes Glide's network image loads through an OkHttp loader whose client comes from Koin under
 * the "TokenHttpClient" qualifier. The lazy client is first read in registerComponents, so Koin
 * must provide it by then.
 */
package com.quaranix.messenger.android.di.application

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.glide.GlideModuleBase
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import java.io.InputStream

class GlideConfig : GlideModuleBase(), GlideModule, KoinComponent {

    private val okHttpClient: Lazy<OkHttpClient>

    init {
        // the qualifier is resolved once, the client itself only on first use
        val qualifier = named("TokenHttpClient")
        // SYNCHRONIZED makes concurrent first reads share one resolved client.
        okHttpClient = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<OkHttpClient>(qualifier)
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops the registered GlideUrl-to-InputStream loaders, so only this client serves
        // those loads.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient.value)
        )
    }

}
