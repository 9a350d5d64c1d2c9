/*
 * Koin definition building the sheet's AppNavigator from its host activity plus the
 * "CacheDirectory" string, session prefs, model syncer and feature flags in the scope.
 */
package app.likes

import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.sync.ModelSyncer
import com.quaranix.messenger.android.feature.AppNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesControllerDefinition :
    Function2<Scope, ParametersHolder, AppNavigator> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppNavigator {
        // requireActivity throws IllegalStateException when the sheet is detached, so the
        // navigator can only be created while the sheet is attached.
        val commonActivity = scope.get<LikesBottomSheetDialogFragment>()
            .requireActivity()
        return AppNavigator(
            activity = commonActivity,
            cacheDir = scope.get<String>(named("CacheDirectory")),
            sharedPrefsStorage = scope.get<SessionPrefs>(),
            modelSyncer = scope.get<ModelSyncer>(),
            featureManager = scope.get<FeatureFlags>()
        )
    }
}
