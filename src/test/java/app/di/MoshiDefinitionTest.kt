package app.di

import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The app's Moshi decodes a model that has no checked-in generated adapter (the features of J02). */
class MoshiDefinitionTest {
    @Test
    fun featuresWithoutGeneratedAdapterDecode() {
        val moshi = koinApplication { modules(module { single(definition = moshiDefinition) }) }.koin.get<Moshi>()
        val features = moshi.adapter(FeaturesResponse::class.java)
            .fromJson("""{"voice_messaging":{"available":true},"analytics":null}""")!!
        assertEquals(true, features.voiceMessaging?.available)
        assertNull(features.analytics)
    }
}
