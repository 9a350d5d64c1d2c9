/*
 * Creates the onboarding API interface through Retrofit, using the shared Moshi and the scheduler
 * named ApiScheduler.
 */
package app.di

import com.quaranix.messenger.android.io.api.OnboardApiInterface
import java.util.Objects
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Calls go through the client named OnboardHttpClient; a null client stops with "client == null"
 * before the build.
 */
val OnboardApiDefinition: Scope.(ParametersHolder) -> OnboardApiInterface = { _ ->
    val it = retrofitBuilder(
        moshi = get(),
        scheduler = get(qualifier = named("ApiScheduler"))
    )
    val client = get<OkHttpClient>(qualifier = named("OnboardHttpClient"))

    Objects.requireNonNull(client, "client == null")
    it.client(client)

    it.build().create(OnboardApiInterface::class.java)
}
