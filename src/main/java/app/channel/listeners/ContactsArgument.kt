/*
 * Reads the "contacts" parcelable list from the intent of the fragment's host activity and gives
 * an empty list when that extra is absent.
 */
package app.channel.listeners

import androidx.fragment.app.Fragment
import app.model.ContactItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactsArgument : Function2<Scope, DefinitionParameters, List<ContactItem>> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): List<ContactItem> {
    // requireActivity throws if the fragment is not attached, so this definition must be resolved
    // only while it is.
    return scope.get<Fragment>().requireActivity().intent.getParcelableArrayListExtra<ContactItem>("contacts") ?: emptyList()
  }
}
