/*
 * Builds the timeline list adapter from the current TimelineFragment's Koin scope. It gathers the
 * image loader, a live contact record for the signed-in user, session preferences, the spacing
 * decoration and permission flags. It then hands them to TimelineAdapter with the fragment as
 * listener.
 */
package app.timeline

import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.image.AvatarImageLoader
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import recyclerview.SpacingDecoration

object TimelineAdapterFactory : Function2<Scope, ParametersHolder, TimelineAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): TimelineAdapter {
        val fragment = scope.get<TimelineFragment>()
        // Fragment.getViewLifecycleOwner throws while the fragment has no view, so this factory
        // must run only between onCreateView and onDestroyView.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val imageLoader = scope.get<AvatarImageLoader>()
        val contactDao = scope.get<ContactDao>()
        val sessionPrefs = scope.get<SessionPrefs>()
        // The contact is observed for the user id read at creation time.
        val contactData = contactDao.observeContact(sessionPrefs.getUserId())
        val sessionPrefs2 = scope.get<SessionPrefs>()
        val spacingDecoration = scope.get<SpacingDecoration>()
        val permissionQualifier = named("createTimelineItemPermission")
        val createPermission = scope.get<Boolean>(permissionQualifier)
        val featureFlags = scope.get<FeatureFlags>()
        val nfcSupported = featureFlags.isNfcSupported()
        // The create permission is the named Boolean that TimelineModule binds under the same
        // qualifier, so the two strings must match. NFC support comes from the feature flags.
        val timelinePermissions = TimelinePermissions(createPermission, nfcSupported)
        val stringProvider = scope.get<StringProvider>()

        // The fragment serves as every click and action callback of the adapter.
        return TimelineAdapter(
            viewLifecycleOwner,
            imageLoader,
            contactData,
            sessionPrefs2,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            fragment,
            spacingDecoration,
            timelinePermissions,
            fragment,
            stringProvider
        )


    }
}
