package app.contactselect

import app.di.ParameterizedResolver
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter

object SelectedAdapterDef : (xn.b_2, un.a_2) -> SelectedContactsAdapter {
    override fun invoke(scope: xn.b_2, it: un.a_2): SelectedContactsAdapter {
        val fragment = ParameterizedResolver.resolveParams(scope, "\$this\$scoped", it, "it", ContactSelectionFragment::class.java, null, null) as ContactSelectionFragment
        // viewLifecycleOwner is read when the adapter is built, which throws unless the fragment's
        // view already exists.
        val lifecycleOwner = fragment.viewLifecycleOwner
        val imageLoader = scope.c<AvatarImageLoader>(AvatarImageLoader::class, null, null)
        return SelectedContactsAdapter(lifecycleOwner, fragment, imageLoader)
    }
}
