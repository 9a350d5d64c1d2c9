/*
 * Supplies a Moshi adapter for a List of SectionResponse.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.koin.core.scope.Scope

object SectionResponseListAdapterProvider : Function2<Scope, ParametersHolder, JsonAdapter<*>> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): JsonAdapter<*> {
        // Generic types are erased at runtime, so Types.newParameterizedType builds the
        // List<SectionResponse> type for Moshi to pick the element adapter.
        return `$this$single`.get<Moshi>(Moshi::class, null, null).adapter<List<SectionResponse>>(Types.newParameterizedType(List::class.java, SectionResponse::class.java))
    }
}
