/*
 * Supplies the starting contacts from the hosting activity's launch intent, reading its "contacts"
 * parcelable list extra.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.fragment.app.Fragment
import app.di.ParameterizedResolver
import app.model.Contact

object ContactsExtraDef : (Scope, ParametersHolder) -> List<Contact> {
    override fun invoke(scope: Scope, it: ParametersHolder): List<Contact> {
        // The fragment comes from ParameterizedResolver using the call's parameters.
        val fragment = ParameterizedResolver.resolveParams(scope, "\$this\$scoped", it, "it", Fragment::class.java, null, null) as Fragment
        // requireActivity throws if the fragment is not attached.
        val activity = fragment.requireActivity()
        val intent = activity.getIntent()
        val listExtra = intent.getParcelableArrayListExtra<Contact>("contacts")
        // A missing extra yields an empty list, so no preselection.
        if (listExtra == null) {
            val emptyList = emptyList<Contact>()
            return emptyList
        }
        return listExtra
    }
}
