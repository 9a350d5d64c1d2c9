/*
 * Koin definition returning the "contactId" string extra from the ContactDetailsActivity's launch
 * intent, or null when the intent lacks it.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactIdDefinition : (Scope, ParametersHolder) -> String? {
    override fun invoke(scope: Scope, args: ParametersHolder): String? =
        scope.get<ContactDetailsActivity>().intent.getStringExtra("contactId")
}
