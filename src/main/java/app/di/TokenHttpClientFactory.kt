/*
 * Zero-argument lambda that defers fetching the "TokenHttpClient" OkHttpClient from the held scope
 * until it is invoked.
 */
package app.di

import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class TokenHttpClientFactory(val scope: Scope) : Lambda<OkHttpClient>(0), Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient = scope.get(named("TokenHttpClient"))
}
