/*
 * Makes the ContactDetailsActivity resolved from the Koin scope the view model owner, so view
 * models live in that activity's store.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ViewModelStoreFactory(val scope: Scope) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val contactDetailsActivity = scope.get<ContactDetailsActivity>()
        return ViewModelOwner(contactDetailsActivity, null)
    }
}
