/*
 * Creates a CommentsViewModel for Koin. invoke resolves each dependency from the given scope. Most
 * are looked up by type, and the two coroutine contexts are looked up by the qualifiers
 * ApiDispatcher and MainDispatcher. It hands them by name to a private helper, which forwards them
 * to the constructor. The ParametersHolder is never read, so each instance depends only on what
 * the scope holds. Because the object is a Function2 of Scope and ParametersHolder, it has the
 * shape Koin expects of a definition lambda.
 */
package app.news

import app.channel.store.SessionPrefs
import app.common2.CurrentUserMatcher
import app.common2.IdGenerator
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.persistence.dao.FileDao
import app.persistence.dao.ReactionDao
import app.repository.CommentRepository
import app.repository.ContactRepository
import app.repository.FileUploadRepository
import app.repository.PostRepository
import app.repository2.LikesRepository
import app.repository2.StringProvider
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.sync.AttachmentUploadManager
import app.sync.UploadManager
import app.sync.WebSocketTopicManager
import app.wiki.WikiAppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

/**
 * As an object it keeps no state, so one instance can serve every resolution. The helper passes
 * idGenerator under the name uniqizer, a parameter the helper does not declare itself, so that
 * inner call reaches the constructor and never recurses into the helper.
 */
object CommentsViewModelFactory : Function2<Scope, ParametersHolder, CommentsViewModel> {
    /**
     * Each get throws when the scope has no matching definition, so every listed type and both
     * named contexts must be declared where this scope can see them. The two contexts share one
     * type, so only their qualifiers tell them apart.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CommentsViewModel(
            errorHandler = scope.get(),
            idGenerator = scope.get(),
            uploadManager = scope.get(),
            attachmentUploadManager = scope.get(),
            currentUserMatcher = scope.get(),
            coroutineContext = scope.get(named("ApiDispatcher")),
            mainContext = scope.get(named("MainDispatcher")),
            webSocketTopicManager = scope.get(),
            featureFlags = scope.get(),
            sharedPrefs = scope.get(),
            commentsInteractor = scope.get(),
            likesRepository = scope.get(),
            contactRepository = scope.get(),
            fileUploadRepository = scope.get(),
            commentRepository = scope.get(),
            postRepository = scope.get(),
            reactionDao = scope.get(),
            wikiAppRepository = scope.get(),
            fileDao = scope.get(),
            stringProvider = scope.get(),
            commentableRepository = scope.get()
        )

    /**
     * The comments view model from its dependencies named by the services they are: the ApiDispatcher
     * context runs the background work, the MainDispatcher context the UI updates.
     */
    private fun CommentsViewModel(
        errorHandler: ErrorHandler,
        idGenerator: IdGenerator,
        uploadManager: UploadManager,
        attachmentUploadManager: AttachmentUploadManager,
        currentUserMatcher: CurrentUserMatcher,
        coroutineContext: CoroutineContext,
        mainContext: CoroutineContext,
        webSocketTopicManager: WebSocketTopicManager,
        featureFlags: FeatureFlags,
        sharedPrefs: SessionPrefs,
        commentsInteractor: CommentsInteractor,
        likesRepository: LikesRepository,
        contactRepository: ContactRepository,
        fileUploadRepository: FileUploadRepository,
        commentRepository: CommentRepository,
        postRepository: PostRepository,
        reactionDao: ReactionDao,
        wikiAppRepository: WikiAppRepository,
        fileDao: FileDao,
        stringProvider: StringProvider,
        commentableRepository: CommentableRepository,
    ): CommentsViewModel = CommentsViewModel(
        errorHandler,
        uniqizer = idGenerator,
        uploadManager,
        attachmentUploadManager,
        currentUserMatcher,
        coroutineContext,
        mainContext,
        webSocketTopicManager,
        featureFlags,
        sharedPrefs,
        commentsInteractor,
        likesRepository,
        contactRepository,
        fileUploadRepository,
        commentRepository,
        postRepository,
        reactionDao,
        wikiAppRepository,
        fileDao,
        stringProvider,
        commentableRepository,
    )
}
