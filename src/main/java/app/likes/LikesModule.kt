package app.likes

import androidx.recyclerview.widget.LinearLayoutManager
import app.model.LikeTarget
import app.repository2.LikesRepository
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every binding below lives as long as one LikesFragment scope.
 */
val likesModule = module {
    scope<LikesFragment> {
        // The target is the first parameter given when the view model is requested.
        viewModel { p ->
            LikesViewModel(
                target = p[0],
                coroutineCtx = get(),
                repository = get(),
                featureManager = get(),
                translationsRepository = get()
            )
        }

        scoped {
            LikesRepository(
                webSocketVerteilerSession = get(),
                repository = get(),
                errorHandler = get()
            )
        }

        // Each string takes the first parameter of its first lookup, cached for the scope.
        scoped<String>(named("targetId")) { p -> p[0] }
        scoped<String>(named("targetType")) { p -> p[0] }
        // Needs both named strings to be resolvable first.
        scoped { LikeTarget(get(named("targetId")), get(named("targetType"))) }

        scoped {
            LikesAdapter(
                context = get(),
                errorHandler = get(),
                recycledViewPool = get(),
                featureFlags = get(),
                appNavigator = get()
            )
        }

        // Also bound as LinearLayoutManager, so lookups by that type get this instance.
        scoped {
            SmootherScrollingLinearLayoutManager(androidContext())
        } bind LinearLayoutManager::class

        scoped { AppNavigator() }
    }
}
