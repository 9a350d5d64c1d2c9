/*
 * Koin definition that reads the "sharedAvatar" extra from the ContactDetailsActivity intent as a
 * URI. A missing extra, or one of another type, yields URI.create("") instead.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import java.net.URI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedAvatarUriDefinition : (Scope, ParametersHolder) -> URI {
    override fun invoke(scope: Scope, args: ParametersHolder): URI {
        val serializable = with(scope) {
            get<ContactDetailsActivity>().intent.getSerializableExtra("sharedAvatar") as? URI
        }
        return serializable ?: URI.create("")
    }
}
