/*
 * Builds the SelectedContactsAdapter from the fragment passed as a parameter, its view lifecycle
 * owner and the scope's avatar loader.
 */
package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter

object SelectedAdapterDef : (Scope, ParametersHolder) -> SelectedContactsAdapter {
    override fun invoke(scope: Scope, it: ParametersHolder): SelectedContactsAdapter {
        val fragment = ParameterizedResolver.resolveParams(scope, "\$this\$scoped", it, "it", ContactSelectionFragment::class.java, null, null) as ContactSelectionFragment
        // This throws if the fragment's view has not been created yet.
        val lifecycleOwner = fragment.viewLifecycleOwner
        val imageLoader = scope.get<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        // The fragment is passed as the adapter's second argument.
        return SelectedContactsAdapter(lifecycleOwner, fragment, imageLoader)
    }
}
