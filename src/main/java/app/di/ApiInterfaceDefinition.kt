/*
 * Creates the main API interface through Retrofit, using the shared Moshi instance and the
 * scheduler named ApiScheduler.
 */
package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.util.Objects
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Every call goes through the OkHttpClient named TokenHttpClient; a null client stops with "client
 * == null" before the build.
 */
val ApiInterfaceDefinition: Scope.(ParametersHolder) -> CoyoApiInterface = { _ ->
    val it = retrofitBuilder(
        moshi = get(),
        scheduler = get(qualifier = named("ApiScheduler"))
    )
    val client = get<OkHttpClient>(qualifier = named("TokenHttpClient"))

    Objects.requireNonNull(client, "client == null")
    it.client(client)

    it.build().create(CoyoApiInterface::class.java)
}
