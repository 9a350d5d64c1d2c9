/*
 * Koin definition that wraps the ContactDetailsActivity resolved from the scope in an
 * ActivityContext; the activity must be declared in that scope, or get throws.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import context.ActivityContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactDetailsContextDefinition : (Scope, ParametersHolder) -> ActivityContext {
    override fun invoke(scope: Scope, args: ParametersHolder): ActivityContext =
        ActivityContext(scope.get(ContactDetailsActivity::class, null, null))
}
