/*
 * Supplies Koin's ViewModelOwner for the terms screen, using the AcceptTermsActivity from the
 * scope as the store and null as the second argument.
 */
package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class AcceptTermsStoreProvider(private val scope: Scope) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val viewModelStore = scope.get<AcceptTermsActivity>()
        return ViewModelOwner(viewModelStore, null)
    }
}
