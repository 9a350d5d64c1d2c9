package groupname

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import app.image.AvatarImageLoader

/**
 * The second lambda argument is ignored, and the adapter's middle constructor argument is always
 * null.
 */
internal val SelectedContactsAdapterFactory: Function2<xn.b_2, un.a_2, SelectedContactsAdapter> =
    { scope, _ ->
        SelectedContactsAdapter(
            scope.c(GroupNameActivity::class, null, null),
            null,
            scope.c(AvatarImageLoader::class, null, null)
        )
    }
