/*
 * Builds a SelectedContactsAdapter from the scope it resolves in. It takes the GroupNameActivity
 * and an AvatarImageLoader, each looked up by class alone, and passes null as the middle argument.
 */
package groupname

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import app.image.AvatarImageLoader

/**
 * Call parameters are ignored, so any values passed at lookup have no effect.
 */
internal val SelectedContactsAdapterFactory: Function2<Scope, ParametersHolder, SelectedContactsAdapter> =
    { scope, _ ->
        SelectedContactsAdapter(
            scope.get(GroupNameActivity::class, null, null),
            null,
            scope.get(AvatarImageLoader::class, null, null)
        )
    }
