/*
 * Builds the ContentRepository binding as a WidgetRepositoryImpl and fills each constructor
 * argument from the current Koin scope. The values are matched by the types resolved, not by the
 * parameter names. For example, widgetDao receives a RoleDao, latestBlogArticleDao a
 * ListRepository, latestFilesDao an ItemRepository and pollAnswerDao a ConversationDao.
 */
package app.di

import app.repository2.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.FileDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.ListRepository
import app.persistence.dao.RoleDao
import app.persistence.dao.WidgetDao
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.widget.WidgetRepositoryImpl

/**
 * Every lookup is unqualified except the coroutine context, which must be registered under
 * "ApiDispatcher". If any of these definitions is missing, Koin throws when this lambda runs, not
 * at startup.
 */
val ApiRepositoryProvider2: Scope.(ParametersHolder) -> ContentRepository = {
    WidgetRepositoryImpl(
        coyoApiInterface = get<CoyoApiInterface>(CoyoApiInterface::class, null, null),
        errorHandler = get<ErrorHandler>(ErrorHandler::class, null, null),
        widgetDao = get<RoleDao>(RoleDao::class, null, null),
        latestBlogArticleDao = get<ListRepository>(ListRepository::class, null, null),
        latestFilesDao = get<ItemRepository>(ItemRepository::class, null, null),
        wikiArticleWidgetDao = get<WidgetDao>(WidgetDao::class, null, null),
        videoPreviewDataDao = get<ChannelMetaDao>(ChannelMetaDao::class, null, null),
        coroutineCtx = get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, named("ApiDispatcher"), null),
        contactDao = get<ContactDao>(ContactDao::class, null, null),
        translationsRepository = get<StringProvider>(StringProvider::class, null, null),
        fileDetailsDao = get<FileDao>(FileDao::class, null, null),
        pollAnswerDao = get<ConversationDao>(ConversationDao::class, null, null)
    )
}
