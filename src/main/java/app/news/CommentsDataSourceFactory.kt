package app.news

import app.contacts.ContactSuggestionsPresenter
import app.image.AvatarImageLoader
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The comments screen's @mention suggestions (the MentionsHelper it injects).
 * Qualifier names must match their definitions exactly. The three unqualified gets resolve by
 * parameter type, and viewLifecycleOwner needs the fragment's view to exist.
 */
internal val CommentsDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    ContactSuggestionsPresenter(
        imageLoader = scope.get<AvatarImageLoader>(),
        fragmentManager = scope.get<CommentsFragment>().requireActivity(),
        scope.get<CommentsFragment>().viewLifecycleOwner,
        scope.get<Executor>(named("DbExecutor")),
        scope.get<CoroutineContext>(named("DbDispatcher")),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
